/*
 * Asks the server for a fare quote from a BeanSolicitarTarifa and keeps the BeanTarifaV2 reply as
 * the HttpConexion result. OnPreConnect guards on phone signal, and OnConnect delegates to
 * suConnectHttp, which runs a blocking Retrofit call with 60-second timeouts. OnPostConnect does
 * nothing. On status 200 the server's own result id and message are stored with the body; any
 * other status or any exception stores ERROR_MSG.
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
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpSolicitarPrecioV2  extends HttpConexion {

    private Context ioContext;
    /**
     * Fare request, serialized as the call body and logged as JSON before sending.
     */
    private BeanSolicitarTarifa poDetBeanServ;

    public HttpSolicitarPrecioV2(Context poContext,
                                 BeanSolicitarTarifa pPoDetBeanServ,
                                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                 int process) {

        // The progress message for HttpConexion comes from a string resource.
        super(poContext, poContext.getString(R.string.ws_msg_canculando_tarifa), poEnumTipActividad, process);

        ioContext = poContext;
        poDetBeanServ = pPoDetBeanServ;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, the out-of-coverage text is stored as ERROR_MSG and false is returned.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }

    protected void suConnectHttp() {

        try {

            String lsUrlServer = Util.fnGetUrlServer(ioContext);

            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            STLogicRetrofit requestInterface = retrofit.create(STLogicRetrofit.class);
            Call<BeanTarifaV2> call1 = requestInterface.SolicitarPrecio_V2(poDetBeanServ);

            // request() builds the OkHttp request without sending it, so the exact URL is logged
            // before execute() runs.
            Log.i(getClass().getSimpleName(), "Url: " + call1.request().url().toString());
            Log.i(getClass().getSimpleName(), "request: " + BeanMapper.toJson(poDetBeanServ));

            Response<BeanTarifaV2> response = call1.execute();

            // Only 200 is success, and even then the server's own idResultado decides whether the
            // quote is usable.
            if (response.code() == 200) {

                // The successful body is logged at error level.
                Log.e("Retrofit", "response " + BeanMapper.toJson(response.body()));

                subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
                setHttpResponseObject(response.body());

            } else {

                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // The stored text carries only the status, e.g. "Error code:503"; the error body
                // goes only to the log.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());

            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception stores the fixed retry text, whether it comes from a base URL without
            // a trailing "/" or from a timeout. The details reach only the stack trace.
            this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }

    }

}
