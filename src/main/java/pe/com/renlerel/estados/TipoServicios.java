package pe.com.renlerel.estados;

import pe.com.renlerel.R;

/**
 * Icons and colours of a service type (TRTipoServicio.idTipoServicio). Type 100 is the moto
 * service, every other type a car, as ActServiceProgress.subAddMarkerDriver draws them.
 */
public class TipoServicios {

    public static final int TIPO_SERVICIO_MOTO = 100;

    public static int subTipoServicioIcon(int idTipoServicio) {
        return idTipoServicio == TIPO_SERVICIO_MOTO ? R.drawable.ic_driver_moto_top : R.drawable.ic_driver_auto_top;
    }

    public static int subTipoServicioIconTaxiDirecto(int idTipoServicio) {
        return subTipoServicioIcon(idTipoServicio);
    }

    public static int subTipoServicioIconTaxiMarker(int idTipoServicio) {
        return subTipoServicioIcon(idTipoServicio);
    }

    /** Colour resource of the service type's name and icon. */
    public static int subBackgroundTipoServicioTaxiAlo45(int idTipoServicio) {
        return idTipoServicio == TIPO_SERVICIO_MOTO ? R.color.colorAccent : R.color.colorPrimary;
    }
}
