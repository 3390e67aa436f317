/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.conection;

/** A screen that an HttpConexion reports to (SDCompactActivity, SDFragment). */
public interface SDHttpHost {
    SDHttpRegistro getHttpRegistro();

    void showProgressDialog(String message, long key);

    void closeProgressDialog(long key);

    /** Delivers the ended request of this key to the screen. */
    void subHttpResultado(long key);
}
