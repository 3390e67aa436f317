/*
 * Saves a BeanServicioDet through the wmGuardarServicioRefactor service, with the same signal
 * pre-check, one-minute timeouts and status handling as HttpGuardarServicio. The difference lies
 * in OnPostConnect, which reads the configured payment provider from Parameters.tipoPasarelaPago.
 * For the VISA provider, a negative result carrying exactly three values is reported as
 * ERROR_NOMSG with the server text. Every other reply, and every reply under other providers, is
 * mapped from its idResultado by EnumServerResponse.get.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarServicioRefactor extends HttpConexion {

    private Context ioContext;
    private BeanServicioDet ioBeanServicioDet;

    public HttpGuardarServicioRefactor(Context poContext, BeanServicioDet poBeanServicioDet,
                               ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process, true);
        this.ioContext = poContext;
        this.ioBeanServicioDet = poBeanServicioDet;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpResponseObject();

            // The provider is read when the reply is handled, not when the request is built.
            if (Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(ioContext)) == Enums.ProviderPayment.VISA) {
                // For example, idResultado -1 with three values gives ERROR_NOMSG and the server
                // text. A -1 with two values, or a 0 with three, goes through
                // EnumServerResponse.get instead. getValues() must be non-null here once
                // idResultado is negative.
                if (beanGeneric.getIdResultado() < 0 && beanGeneric.getValues().size() == 3) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                            beanGeneric.getResultado());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanGeneric.getIdResultado()),
                            beanGeneric.getResultado());
                }
            } else {
                // Providers other than VISA always use the plain id mapping, as the other save
                // tasks do.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanGeneric.getIdResultado()),
                        beanGeneric.getResultado());
            }
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            // A base URL that Retrofit rejects throws into the catch and becomes an "Error:"
            // message.
            String URL = Util.fnGetUrlServer(ioContext);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client).build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> call = service.wmGuardarServicioRefactor(ioBeanServicioDet);
            Log.i(this.getClass().getSimpleName(), "URL: " + call.request().url().toString());
            // The URL and the serialized bean are logged before execute(), so they appear even
            // when the call fails.
            Log.i(this.getClass().getSimpleName(), "ioBeanServicioDet: " + BeanMapper.toJson(ioBeanServicioDet));
            Response<BeanGeneric> response = call.execute();
            // Only an exact 200 stores the body for OnPostConnect. Every other outcome sets its
            // message here and stores nothing.
            if (response.code() == 200) {
                    setHttpResponseObject(response.body());

            } else if (response.code() == 401) {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // A 401 yields ERROR_NOMSG with a fixed session-start text. The error body goes
                // only to the log.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // Other statuses such as 201 or 500 become ERROR_MSG with the HTTP reason phrase
                // appended.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions, including one-minute timeouts, set ERROR_MSG with the exception text
            // appended.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error:" + e.getMessage());
        }
    }
}
