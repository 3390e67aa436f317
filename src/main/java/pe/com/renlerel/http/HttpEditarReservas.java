/*
 * Posts an edited reservation (BeanServicioDet) to the app server and reports the result taken
 * from the returned BeanHistorialCarrera. Unlike the sibling classes, suConnectHttp sets the
 * status and message itself from the body's own result fields, so OnPostConnect has nothing left
 * to do. OnPreConnect stops the call when there is no signal, and both timeouts are widened to 60
 * seconds.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEditarReservas extends HttpConexion {

    private Context ioContext;
    private BeanServicioDet beanServicioDet;

    public HttpEditarReservas(Context context, BeanServicioDet beanServicioDet, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodigo) {
        super(context, "Actualizando Reserva", poEnumTipActividad, idCodigo);
        this.ioContext = context;
        this.beanServicioDet = beanServicioDet;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    /**
     * Empty because suConnectHttp has already set the status and the response object on success,
     * or the error status on failure.
     */
    @Override
    public void OnPostConnect() { }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            String S_URL = Util.fnGetUrlServer(ioContext);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // This URL is put together by hand for the log only; the URL that Retrofit actually
            // requests is logged below from the built call.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+S_URL+"api/Service/EditarReserva");
            Log.i(getClass().getSimpleName(), "ioEditarReserva: "+ BeanMapper.toJson(beanServicioDet));
            Call<BeanHistorialCarrera> retro = new Retrofit.Builder()
                    .baseUrl(S_URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(STLogicRetrofit.class)
                    .actualizarReserva(beanServicioDet);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+retro.request().url().toString());
            Response<BeanHistorialCarrera> res_bean = retro.execute();
            // On a 200 the status reported is the idResultado and resultado from the body, not the
            // HTTP code, so it reflects whatever result the server placed there. The status is set
            // before the body is stored.
            if (res_bean.code() == 200) {
                subSetHttpResponseIdMessage(res_bean.body().getIdResultado(), res_bean.body().getResultado());
                setHttpResponseObject(res_bean.body());
            }else {
                Log.e("Retrofit", "error code "+res_bean.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG , "Error code:"+res_bean.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the catch in HttpEditarDestino, this one appends the exception text to the
            // fixed apology.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo actualizar su reserva: "+e.getMessage());
        }
    }
}
