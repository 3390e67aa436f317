/*
 * Stand-in for the Openpay Android SDK (a billing service), which is not served here: written from the app's calls
 * only. No gateway can be reached, so every token request answers as an unavailable gateway does.
 */
package mx.openpay.android;

import mx.openpay.android.exceptions.OpenpayServiceException;
import mx.openpay.android.exceptions.ServiceUnavailableException;

public interface OperationCallBack {

    void onError(OpenpayServiceException error);

    void onCommunicationError(ServiceUnavailableException error);

    void onSuccess(OperationResult result);
}
