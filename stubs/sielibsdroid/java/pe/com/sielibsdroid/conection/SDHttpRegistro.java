/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.conection;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;
import pe.com.sielibsdroid.view.SDToast;

/**
 * The requests that a screen (SDCompactActivity, SDFragment) started, by process key: the last request of each
 * key, its result id and its message.
 */
public class SDHttpRegistro {
    private final Map<Long, HttpConexion> conexiones = new HashMap<>();
    private final Map<Long, HttpResultado> resultados = new HashMap<>();
    private final Map<Long, String> mensajes = new HashMap<>();

    public void putHttpConexion(long key, HttpConexion conexion) {
        conexiones.put(key, conexion);
    }

    public HttpConexion getHttpConexion(long key) {
        return conexiones.get(key);
    }

    public HttpResultado getIdHttpResultado(long key) {
        return resultados.get(key);
    }

    public void setIdHttpResultado(HttpResultado id, long key) {
        resultados.put(key, id);
    }

    /** The message of the request of this key, "" when there is none. */
    public String getHttpResultado(long key) {
        String message = mensajes.get(key);
        return message == null ? "" : message;
    }

    public void setHttpResultado(String message, long key) {
        mensajes.put(key, message);
    }

    /** Shows the user the message of a request of this key that ended in ERROR_MSG. */
    public void showError(Context context, long key) {
        if (getIdHttpResultado(key) == HttpResultado.ERROR_MSG && !getHttpResultado(key).isEmpty()) {
            SDToast.showToastCustom(context, getHttpResultado(key));
        }
    }
}
