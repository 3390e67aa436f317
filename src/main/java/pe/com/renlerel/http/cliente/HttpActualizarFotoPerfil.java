/*
 * Wraps one profile-photo upload as a request of HttpConexionRetrofit. The constructor keeps the
 * bean, and fnCall turns it into the Retrofit Call for actualizarFoto, whose reply is read back as
 * a BeanFotoPerfil.
 */
package pe.com.renlerel.http.cliente;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Uploads the client's profile photo (image bytes with idCliente and idEmpresa).
 */
public class HttpActualizarFotoPerfil extends HttpConexionRetrofit<BeanFotoPerfil> {

    private BeanFotoPerfil ioBeanFotoPerfil;

    public HttpActualizarFotoPerfil(Context poContext, BeanFotoPerfil poBeanFotoPerfil,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanFotoPerfil = poBeanFotoPerfil;
    }

    @Override
    protected Call<BeanFotoPerfil> fnCall(STLogicRetrofit poService) {
        // This only builds the Call: Retrofit sends nothing until the Call is executed or
        // enqueued.
        return poService.actualizarFoto(ioBeanFotoPerfil);
    }
}
