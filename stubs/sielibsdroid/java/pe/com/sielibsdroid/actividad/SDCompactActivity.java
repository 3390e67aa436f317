/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.actividad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SDHttpHost;
import pe.com.sielibsdroid.conection.SDHttpRegistro;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;
import pe.com.sielibsdroid.util.SDActivityGestor;

/**
 * Base of the app's screens: binds the @SDBindView fields on setContentView, keeps the requests it started by
 * process key and hands each finished one to subAccDesMensaje(key).
 */
public class SDCompactActivity extends AppCompatActivity implements SDHttpHost {
    protected Context context = this;
    protected String TAG = getClass().getSimpleName();

    private final SDHttpRegistro registro = new SDHttpRegistro();
    private Object responseObject;
    private ProgressDialog progressDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable job;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDActivityGestor.add(this);
        subSetControles();
    }

    @Override
    protected void onDestroy() {
        pauseHandler();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        SDActivityGestor.remove(this);
        super.onDestroy();
    }

    protected void subSetControles() {
    }

    /** Called when the request of this process key has ended; its id and message are in the registry. */
    protected void subAccDesMensaje(long processKey) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews(this, getWindow().getDecorView(), SDCompactActivity.class);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews(this, getWindow().getDecorView(), SDCompactActivity.class);
    }

    protected void goBackHome() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBackHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void jobHandler() {
    }

    /** Runs jobHandler() every intervalMs on the main thread, until pauseHandler(). */
    protected void startHandler(final int intervalMs) {
        pauseHandler();
        job = new Runnable() {
            @Override
            public void run() {
                jobHandler();
                if (job == this) handler.postDelayed(this, intervalMs);
            }
        };
        handler.postDelayed(job, intervalMs);
    }

    protected void pauseHandler() {
        if (job != null) handler.removeCallbacks(job);
        job = null;
    }

    public void setCompactToolbar(int toolbarId, boolean homeAsUp) {
        setSupportActionBar((Toolbar) findViewById(toolbarId));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setSubtitle(String subtitle) {
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle(subtitle);
    }

    /** true: dark status bar with light icons; false: light icons turned dark. */
    public void setStatusBarDark(boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public void setNavigationColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    public int getColor(Context ctx, int colorRes) {
        return ContextCompat.getColor(ctx, colorRes);
    }

    public Drawable getDrawable(Context ctx, int drawableRes) {
        return ContextCompat.getDrawable(ctx, drawableRes);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public boolean isActivityForResult() {
        return getCallingActivity() != null;
    }

    public void keyboardHide() {
        View focus = getCurrentFocus();
        if (focus != null) inputMethod().hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void keyboardHideForce() {
        inputMethod().hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        keyboardHide();
    }

    public void keyboardShow(View view) {
        view.requestFocus();
        inputMethod().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void askPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** Called with the answer to askPermission. */
    public void requestPermissions(int requestCode, boolean allGranted) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        requestPermissions(requestCode, granted);
    }

    /** One progress dialog for the screen; key -1 is the generic one. */
    public void showProgressDialog(String message, long key) {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void closeProgressDialog(long key) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public SDHttpRegistro getHttpRegistro() {
        return registro;
    }

    public HttpConexion getHttpConexion(long key) {
        return registro.getHttpConexion(key);
    }

    public HttpResultado getIdHttpResultado(long key) {
        return registro.getIdHttpResultado(key);
    }

    public void setIdHttpResultado(HttpResultado id, long key) {
        registro.setIdHttpResultado(id, key);
    }

    /** The message of the request of this key, "" when there is none. */
    public String getHttpResultado(long key) {
        return registro.getHttpResultado(key);
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * Delivers the finished request of this key: closes the progress, shows an error's message to the user
     * (ERROR_MSG), then calls subAccDesMensaje(key).
     */
    public void subHttpResultado(long key) {
        if (isFinishing()) return;
        closeProgressDialog(key);
        registro.showError(this, key);
        subAccDesMensaje(key);
    }

    /** Sets each @SDBindView field of target's class and its superclasses up to stop to its view under root. */
    static void bindViews(Object target, View root, Class<?> stop) {
        for (Class<?> type = target.getClass(); type != null && type != stop; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                SDBindView bind = field.getAnnotation(SDBindView.class);
                if (bind == null) continue;
                View view = root.findViewById(bind.value());
                if (view == null) Log.w("SDBindView", type.getSimpleName() + "." + field.getName() + ": no view");
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w("SDBindView", type.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }
}
