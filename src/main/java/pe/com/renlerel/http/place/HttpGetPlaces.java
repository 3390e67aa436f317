/*
 * Wraps a place search. The constructor keeps the parameter map, fnCall hands it to getPlaces, and
 * the reply is read as a BeanGeneric.
 */
package pe.com.renlerel.http.place;

import android.content.Context;

import java.util.HashMap;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Searches places by text near a point (q, latitud, longitud); the reply's list holds BeanPlaces rows.
 */
public class HttpGetPlaces extends HttpConexionRetrofit<BeanGeneric> {

    /**
     * The map is kept, not copied, so entries added before fnCall runs are part of the request.
     */
    private HashMap<String, String> ioParams;

    public HttpGetPlaces(Context poContext, HashMap<String, String> poParams,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process, boolean showProgress) {
        // Like HttpMethodPayUGet, it forwards showProgress to the base.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process, showProgress);
        ioParams = poParams;
    }

    @Override
    protected Call<BeanGeneric> fnCall(STLogicRetrofit poService) {
        return poService.getPlaces(ioParams);
    }
}
