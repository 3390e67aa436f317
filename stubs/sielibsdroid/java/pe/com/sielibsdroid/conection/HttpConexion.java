/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.conection;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/**
 * One request: OnPreConnect on the UI thread (false: don't connect), OnConnect on a worker thread, OnPostConnect
 * on the UI thread. Its result id and message then reach the SDCompactActivity or SDFragment that started it,
 * under its process key, through subHttpResultado(key) and so subAccDesMensaje(key).
 */
public abstract class HttpConexion extends AsyncTask<Void, Void, Void> {
    protected Context ioContext;
    protected Fragment ioFragment;
    private final String progressMessage;
    private final EnumTypeActivity typeActivity;
    private final int iiProcessKey;
    private final boolean showProgress;
    private Object httpResponseObject;
    private HttpResultado idHttpResultado;
    private String httpResponseMessage = "";
    private boolean aborted;

    public HttpConexion(Context context, String progressMessage, EnumTypeActivity typeActivity, int processKey) {
        this(context, progressMessage, typeActivity, processKey, true);
    }

    public HttpConexion(Context context, String progressMessage, EnumTypeActivity typeActivity, int processKey, boolean showProgress) {
        this.ioContext = context;
        this.progressMessage = progressMessage;
        this.typeActivity = typeActivity;
        this.iiProcessKey = processKey;
        this.showProgress = showProgress;
    }

    public HttpConexion(Fragment fragment, String progressMessage, EnumTypeActivity typeActivity, int processKey) {
        this(fragment, progressMessage, typeActivity, processKey, true);
    }

    public HttpConexion(Fragment fragment, String progressMessage, EnumTypeActivity typeActivity, int processKey, boolean showProgress) {
        this(fragment.getContext(), progressMessage, typeActivity, processKey, showProgress);
        this.ioFragment = fragment;
    }

    public abstract boolean OnPreConnect();

    public abstract void OnConnect();

    public abstract void OnPostConnect();

    @Override
    protected void onPreExecute() {
        SDHttpHost host = host();
        if (host != null) host.getHttpRegistro().putHttpConexion(iiProcessKey, this);
        if (host != null && showProgress && progressMessage != null && !progressMessage.isEmpty()) {
            host.showProgressDialog(progressMessage, iiProcessKey);
        }
        aborted = !OnPreConnect();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (aborted) return null;
        try {
            OnConnect();
        } catch (Throwable t) {
            Log.e("HttpConexion", "process " + iiProcessKey, t);
            if (t.getMessage() == null) subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "");
            else subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, t.getMessage());
        }
        return null;
    }

    /** Ends the request: a request that set no id has failed (ERROR_NOMSG), unless OnPreConnect stopped it. */
    @Override
    protected void onPostExecute(Void unused) {
        if (!aborted) OnPostConnect();
        SDHttpHost host = host();
        if (host == null) return;
        host.closeProgressDialog(iiProcessKey);
        if (idHttpResultado == null) {
            if (aborted) return;
            idHttpResultado = HttpResultado.ERROR_NOMSG;
        }
        host.getHttpRegistro().setIdHttpResultado(idHttpResultado, iiProcessKey);
        host.getHttpRegistro().setHttpResultado(httpResponseMessage, iiProcessKey);
        host.subHttpResultado(iiProcessKey);
    }

    private SDHttpHost host() {
        if (ioFragment instanceof SDHttpHost) return (SDHttpHost) ioFragment;
        if (typeActivity == EnumTypeActivity.SD_COMPACT_ACTIVITY && ioContext instanceof SDHttpHost) return (SDHttpHost) ioContext;
        return null;
    }

    public void setHttpResponseObject(Object httpResponseObject) {
        this.httpResponseObject = httpResponseObject;
    }

    public Object getHttpResponseObject() {
        return httpResponseObject;
    }

    public void subSetHttpResponseIdMessage(HttpResultado id, String message) {
        this.idHttpResultado = id;
        this.httpResponseMessage = message == null ? "" : message;
    }

    public void subSetHttpResponseIdMessage(int id, String message) {
        subSetHttpResponseIdMessage(EnumServerResponse.get(id), message);
    }

    public HttpResultado getIdHttpResultado() {
        return idHttpResultado;
    }

    public String getHttpResponseMessage() {
        return httpResponseMessage;
    }

    public int getIiProcessKey() {
        return iiProcessKey;
    }

    public Context getContext() {
        return ioContext;
    }
}
