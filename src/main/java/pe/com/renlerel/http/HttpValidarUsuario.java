package pe.com.renlerel.http;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.bean.BeanClienteUsuario;

import retrofit2.Call;

/**
 * Signs in with e-mail and password (ActLogin, ActLoginCorporativo). The reply is the client's whole
 * profile with its lstQueryMaestro.
 */
public class HttpValidarUsuario extends HttpConexionRetrofit<BeanClienteUsuario> {

    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarUsuario(Context poContext, BeanClienteUsuario poBeanClienteUsuario,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, "Verificando ...", poEnumTipActividad, process);
        ioBeanClienteUsuario = poBeanClienteUsuario;
    }

    @Override
    protected Call<BeanClienteUsuario> fnCall(STLogicRetrofit poService) {
        return poService.validarUsuario(ioBeanClienteUsuario);
    }
}
