/*
 * Stand-in for the Openpay Android SDK (a billing service), which is not served here: written from the app's calls
 * only. No gateway can be reached, so every token request answers as an unavailable gateway does.
 */
package mx.openpay.android;

import android.os.Handler;
import android.os.Looper;

import mx.openpay.android.exceptions.ServiceUnavailableException;
import mx.openpay.android.model.Card;

public class Openpay {

    public Openpay(String merchantId, String apiKey, boolean productionMode) {
    }

    /** Answers on the main thread, as the SDK does: the gateway is unavailable. */
    public void createToken(Card card, final OperationCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onCommunicationError(
                new ServiceUnavailableException("Openpay no disponible")));
    }
}
