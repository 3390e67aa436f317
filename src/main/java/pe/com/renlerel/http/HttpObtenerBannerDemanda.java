/*
 * Posts a BeanBannerRequest to the app server's obtenerBannerDemanda call and keeps the
 * BeanBannerResponse body. The result id is taken from the body itself rather than from the HTTP
 * status. The constructor stores the context and the request, and OnConnect delegates to
 * suConnectHttp. OnPostConnect is empty, so the id set in suConnectHttp is final. A 401, any other
 * status and any exception all end as ERROR_NOMSG, each with its own text.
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
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerBannerDemanda extends HttpConexion {
    /**
     * Hides the inherited ioContext; set once in the constructor.
     */
    private Context ioContext;
    /**
     * Resolved per instance from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    private BeanBannerRequest ioBannerRequest;


    public HttpObtenerBannerDemanda(Context poContext, BeanBannerRequest poBannerRequest,
                                    ConfiguracionLib.EnumTypeActivity poEnumTypeActivity, int poIdRequest) {
        // The progress text comes from the ws_msg_conectando resource; the last argument is false,
        // like the other five-argument constructors here.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTypeActivity, poIdRequest, false);
        this.ioContext = poContext;
        this.ioBannerRequest = poBannerRequest;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, this.ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    @Override
    public void OnPostConnect() {

    }

    protected void suConnectHttp(){
        try {
            String UrlServer = Util.fnGetUrlServer(ioContext);
            // Both timeouts are 60 seconds; the client and the Retrofit instance are rebuilt for
            // each request.
            OkHttpClient clientHttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit nexRetrofitService = new Retrofit.Builder()
                    .baseUrl(UrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(clientHttp)
                    .build();

            //Se asigna el mapeo de las interfaces creadas
            STLogicRetrofit service = nexRetrofitService.create(STLogicRetrofit.class);
            Call<BeanBannerResponse> nexReqObtenerBannerDemanda = service.obtenerBannerDemanda(ioBannerRequest);

            Log.i(TAG, "URL: " + nexReqObtenerBannerDemanda.request().url().toString());
            Log.i(TAG, "ioBannerRequest: " + BeanMapper.toJson(ioBannerRequest));

            Response response = nexReqObtenerBannerDemanda.execute();

            // There is no isSuccessful() test here: only exactly 200 counts as success.
            if(response.code()==200) {

                setHttpResponseObject(response.body());
                Log.i(TAG, "response: " + BeanMapper.toJson(response.body()));

                // Asignar codigo resultado
                BeanBannerResponse beanBannerResponse = (BeanBannerResponse) response.body();
                this.subSetHttpResponseIdMessage(beanBannerResponse.getIdResultado(), "");

            }else if(response.code()==401) {
                // errorBody().string() reads the one-shot body, so this log line consumes it; the
                // user gets the localized retry text, not the server's error.
                Log.e(TAG, "error code " + response.code() + " - "+response.errorBody().string());

                this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, this.ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }else{
                Log.e(TAG, "error code " + response.code() + " - "+response.errorBody().string());
                // response.message() is the HTTP reason phrase, not the code: a 500 with reason
                // "Internal Server Error" yields "Error code:Internal Server Error".
                this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:"+response.message());

            }
        } catch (Exception ex) {
            // On this path exceptions are printed and reported as ERROR_NOMSG with the generic retry text.
            ex.printStackTrace();
            this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, this.ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
