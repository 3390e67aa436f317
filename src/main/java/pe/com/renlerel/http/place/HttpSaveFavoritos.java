/*
 * Wraps the save of one favourite. The constructor keeps the BeanFavorito, and fnCall hands it to
 * saveFavoritos, reading the reply as a BeanGeneric.
 */
package pe.com.renlerel.http.place;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Saves a favourite place or route; the reply's value is the new favourite's id.
 */
public class HttpSaveFavoritos extends HttpConexionRetrofit<BeanGeneric> {

    /**
     * HttpUpdateFavoritos takes the same bean type, so one BeanFavorito can go to either request.
     */
    private BeanFavorito ioBeanFavorito;

    public HttpSaveFavoritos(Context poContext, BeanFavorito poBeanFavorito,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        // The bean is stored by reference, so the caller's later changes reach the request if they
        // are made before fnCall runs.
        ioBeanFavorito = poBeanFavorito;
    }

    @Override
    protected Call<BeanGeneric> fnCall(STLogicRetrofit poService) {
        return poService.saveFavoritos(ioBeanFavorito);
    }
}
