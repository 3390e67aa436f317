package pe.com.renlerel.estados;

import pe.com.renlerel.R;

/** Colour of a vehicle type (TRTipoVehiculo.idTipoVehiculo): the first type in the primary colour, the others in the accent. */
public class TipoVehiculo {

    public static int subTpVhColor(int idTipoVehiculo) {
        return idTipoVehiculo <= 1 ? R.color.colorPrimary : R.color.colorAccent;
    }
}
