/*
 * Part of the stand-in for Facebook's servers (see FacebookStandIn): a Robolectric shadow that answers a Graph request
 * for "me" with the profile of the request's token (its own or the access_token parameter), on the main thread as the SDK calls back. A test installs it
 * with @Config(shadows = ShadowGraphRequest.class, instrumentedPackages = "com.facebook").
 */
package stubs.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;

@Implements(GraphRequest.class)
public class ShadowGraphRequest {

    @RealObject
    private GraphRequest request;

    @Implementation
    protected GraphRequestAsyncTask executeAsync() throws Exception {
        String token = request.getAccessToken() != null ? request.getAccessToken().getToken() : request.getParameters().getString("access_token");
        JSONObject me = "me".equals(request.getGraphPath()) ? FacebookStandIn.me(token, request.getParameters().getString("fields")) : null;
        if (me == null) throw new IllegalStateException("only \"me\" of a token that FacebookStandIn handed out is answered: " + request.getGraphPath());
        Constructor<GraphResponse> ok = GraphResponse.class.getDeclaredConstructor(GraphRequest.class,
                HttpURLConnection.class, String.class, JSONObject.class);
        ok.setAccessible(true);
        final GraphResponse response = ok.newInstance(request, null, me.toString(), me);
        new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
        return null;
    }
}
