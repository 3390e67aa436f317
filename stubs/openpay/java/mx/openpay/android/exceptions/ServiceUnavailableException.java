/*
 * Stand-in for the Openpay Android SDK (a billing service), which is not served here: written from the app's calls
 * only. No gateway can be reached, so every token request answers as an unavailable gateway does.
 */
package mx.openpay.android.exceptions;

public class ServiceUnavailableException extends Exception {

    public ServiceUnavailableException(String message) {
        super(message);
    }
}
