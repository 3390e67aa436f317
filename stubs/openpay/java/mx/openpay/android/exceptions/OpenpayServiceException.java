/*
 * Stand-in for the Openpay Android SDK (a billing service), which is not served here: written from the app's calls
 * only. No gateway can be reached, so every token request answers as an unavailable gateway does.
 */
package mx.openpay.android.exceptions;

public class OpenpayServiceException extends Exception {
    private final int errorCode;

    public OpenpayServiceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
