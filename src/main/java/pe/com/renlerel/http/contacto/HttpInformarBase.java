/*
 * Posts a BeanBase to the server's informarBase call and reports the outcome through the
 * HttpConexion response id and message. The request can be built from a Context or from a
 * Fragment, and both constructors pass an extra false to the base class. OnPreConnect checks for
 * signal. OnConnect stores either the server's BeanBase or one built from the exception.
 * OnPostConnect reads that stored object back into the response id and message. Unlike the contact
 * requests, every locally detected failure here is tagged ERROR_NOMSG, even when a message is
 * present.
 */
package pe.com.renlerel.http.contacto;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpInformarBase extends HttpConexion {
    /**
     * Request body sent to informarBase; the reply is a separate BeanBase that Gson builds from
     * the response.
     */
    private BeanBase beanContacto;

    public HttpInformarBase(Context poContext, BeanBase beanContacto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process, false);
        this.ioContext = poContext;
        this.beanContacto = beanContacto;
    }

    public HttpInformarBase(Fragment poFragment, BeanBase beanContacto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poFragment, poFragment.getString(R.string.ws_msg_conectando), poEnumTipActividad, process, false);
        this.ioFragment = poFragment;
        // The context is taken from the fragment. Fragment.getContext returns null when the
        // fragment is not attached, so this form needs an attached fragment for the string lookups
        // and the signal check.
        this.ioContext = ioFragment.getContext();
        this.beanContacto = beanContacto;
    }

    @Override
    public void OnConnect() {
        // Filled only in the catch; a normal reply stores the parsed body instead.
        BeanBase ooResultado = new BeanBase();
        try {
            String urlBase = Util.fnGetUrlServer(ioContext);
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = mRetrofit.create(STLogicRetrofit.class);
            // execute blocks until the reply arrives. A network failure throws an IOException,
            // which the catch turns into a stored BeanBase.
            Response<BeanBase> response = service.informarBase(this.beanContacto).execute();

            // A 2xx code other than 200, such as 201, and any non-2xx code, such as 500, both end
            // as ERROR_NOMSG with text like 'Error HTTP: el servidor respondio 500'.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
                }
            }else{
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both branches use ERROR_NOMSG and differ only in the text: the generic retry string
            // when the exception has no message, and the exception's own message otherwise.
            if(e.getMessage() == null){
                ooResultado.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                ooResultado.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }else{
                ooResultado.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                ooResultado.setResultado(e.getMessage());
            }
            setHttpResponseObject(ooResultado);
        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // The cast expects the BeanBase that OnConnect stores, either the parsed body or the
            // one built in the catch.
            BeanBase ooResultado = (BeanBase) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(ooResultado.getIdResultado()), ooResultado.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, a toast is shown and false is returned before the server is contacted.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
