package pe.com.renlerel.http.cliente;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Sends the edited profile (name, birth date, phone, DNI, PIN). The caller stores the sent bean once
 * the reply is OK.
 */
public class HttpActualizarPerfil extends HttpConexionRetrofit<BeanGeneric> {

    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpActualizarPerfil(Context poContext, BeanClienteUsuario poBeanClienteUsuario,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanClienteUsuario = poBeanClienteUsuario;
    }

    @Override
    protected Call<BeanGeneric> fnCall(STLogicRetrofit poService) {
        return poService.actualizarPerfil(ioBeanClienteUsuario);
    }
}
