/*
 * Wraps the read of one client's data. The id given to the constructor is kept, fnCall passes it
 * to informacionCliente, and the reply comes back as a BeanClienteUsuario.
 */
package pe.com.renlerel.http.cliente;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Reads the client's current data (balances and profile) for ActEditarPerfil.
 */
public class HttpInformacionCliente extends HttpConexionRetrofit<BeanClienteUsuario> {

    /**
     * The id is kept as given with no check, so 0 or a negative id is sent as it is.
     */
    private int ioIdCliente;

    public HttpInformacionCliente(Context poContext, int piIdCliente,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioIdCliente = piIdCliente;
    }

    @Override
    protected Call<BeanClienteUsuario> fnCall(STLogicRetrofit poService) {
        return poService.informacionCliente(ioIdCliente);
    }
}
