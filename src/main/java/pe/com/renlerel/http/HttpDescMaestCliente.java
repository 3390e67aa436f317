/*
 * Downloads a list of strings for a BeanClienteUsuario from the path logged as
 * api/usuario/wmDescMaestCliente, then runs them as one batch through
 * DaoMaestros.fnExecuteSqlBatch. suConnectHttp, called from OnConnect, records the outcome in
 * three fields: queryList, isContentData and inicioSesion. OnPostConnect turns those fields into
 * the final status: batch saved, batch failed, a 401, or a failed download. OnPreConnect records
 * an ERROR_MSG out-of-coverage status and returns false when there is no signal.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDescMaestCliente extends HttpConexion {
    private Context ioContext;
    private BeanClienteUsuario ioBeanClienteUsuario;
    /**
     * True only when a 200 reply carried at least one string. It gates the batch in OnPostConnect.
     */
    private boolean isContentData = false;
    /**
     * Set only by a 401 reply. It is reported as ERROR_NOMSG with the text 'inicio de sesion'.
     */
    private boolean inicioSesion  = false;
    /**
     * The body of the 200 reply, passed whole to fnExecuteSqlBatch.
     */
    private List<String> queryList;

    /************** Constructores **************/
    public HttpDescMaestCliente(Context poContext, BeanClienteUsuario poBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int processId) {
        // This constructor always passes true for the flag the second constructor takes as
        // isShowDiaglog.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processId,true);
        this.ioContext = poContext;
        this.ioBeanClienteUsuario = poBeanClienteUsuario;


    }





    public HttpDescMaestCliente(Context poContext, BeanClienteUsuario poBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int processId,boolean isShowDiaglog) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processId,isShowDiaglog);
        this.ioContext = poContext;
        this.ioBeanClienteUsuario = poBeanClienteUsuario;


    }



    /*************************************************/

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (isContentData) {
            DaoMaestros poDaoCliente = new DaoMaestros(this.ioContext);

            // The batch result decides the status. true gives OK_NOMSG with 'Insertado
            // Correctamente'; false gives ERROR_MSG saying the settings could not be saved.
            if (poDaoCliente.fnExecuteSqlBatch(queryList, null))
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "Insertado Correctamente");
            else
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error : No se pudo guardar las configuraciones en el equipo.");
        }
        else {
            // Every path that sets neither flag ends here: an empty list, a code other than 200 or
            // 401, or an exception. For a code such as 500, the 'Error code:500' message set in
            // suConnectHttp is overwritten by the download-failure text.
            if(inicioSesion)
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "inicio de sesion");
            else
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error : No se pudo descargar las configuraciones");
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            // Records the status instead of showing a toast, then returns false.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, this.ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {
        try {
            String urlRaiz = Util.fnGetUrlServer(ioContext);

            // The 60-second read and connect timeouts apply only to this client.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();


            // No '/' is appended here, so the value from Util.fnGetUrlServer must already end in
            // one for Retrofit to accept it as a base URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlRaiz)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();


            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + urlRaiz + "api/usuario/wmDescMaestCliente");
            Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));

            STLogicRetrofit postService     = retrofit.create(STLogicRetrofit.class);
            Call<List<String>> nexReqDesMaestCli = postService.desMaestrosCliente(this.ioBeanClienteUsuario);

            Response<List<String>>  nexResDesMaestCli = nexReqDesMaestCli.execute();

            // Only exactly 200 counts as data. For example, a 200 with three strings sets
            // isContentData true, while a 200 with an empty list leaves it false.
            if(nexResDesMaestCli.code() == 200){
                queryList = nexResDesMaestCli.body();
                isContentData = queryList.size() <= 0 ? false : true;
            }else{

                // A 401 only raises inicioSesion. No status is set here, so OnPostConnect reports
                // it.
                if(nexResDesMaestCli.code() == 401){
                    inicioSesion  = true;
                }else{
                    // errorBody().string() reads the error body once, for this log line.
                    Log.e( "Retrofit", "error code " + nexResDesMaestCli.code() + " - " + nexResDesMaestCli.errorBody().string());
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + nexResDesMaestCli.code());
                }

            }

        } catch (Exception e) {
            // Exceptions are only printed. Both flags stay false, so OnPostConnect reports the
            // download failure.
            e.printStackTrace();
        }
    }
}
