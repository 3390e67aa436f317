/*
 * Stand-in for Facebook's servers (a sign-in service), which can't be had. The real Facebook SDK runs in the app up
 * to its FacebookActivity; signIn gives the result that activity hands back when a user logs in (a token for the
 * permissions asked), and ShadowGraphRequest answers the Graph "me" request of that token with the user's profile.
 */
package stubs.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class FacebookStandIn {

    /** The profile of each token handed out. */
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private FacebookStandIn() {
    }

    /** The result FacebookActivity (started with the given intent) gives back once this user logs in. */
    public static Intent signIn(Intent toFacebook, String email, String firstName, String lastName) throws Exception {
        Bundle extras = toFacebook.getBundleExtra("com.facebook.LoginFragment:Request");
        Parcelable request = extras.getParcelable("request");
        Method permissions = request.getClass().getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<String> granted = (Set<String>) permissions.invoke(request);
        String userId = String.valueOf(Math.abs(email.hashCode()));
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), FacebookSdk.getApplicationId(), userId, granted,
                Collections.<String>emptySet(), Collections.<String>emptySet(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), new Date(System.currentTimeMillis() + 3600_000L));
        PROFILES.put(token.getToken(), new JSONObject().put("id", userId).put("email", email)
                .put("first_name", firstName).put("last_name", lastName));
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
    }

    /** The fields asked (comma-separated) of the profile of the token, as the Graph API answers "me". */
    static JSONObject me(String token, String fields) throws JSONException {
        JSONObject profile = token == null ? null : PROFILES.get(token);
        if (profile == null) return null;
        JSONObject answer = new JSONObject();
        for (String field : (fields == null ? "id" : fields).split(",")) {
            if (profile.has(field.trim())) answer.put(field.trim(), profile.get(field.trim()));
        }
        return answer;
    }
}
