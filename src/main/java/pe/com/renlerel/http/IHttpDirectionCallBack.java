package pe.com.renlerel.http;

import pe.com.renlerel.bean.direction.DirectionResult;

/** Receives the route of HttpDirectionPoints / HttpDirectionPointsServer (null when none came back). */
public interface IHttpDirectionCallBack {
    void onCompleteRequestDirectionPoints(DirectionResult result, int process);
}
