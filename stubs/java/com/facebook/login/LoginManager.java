// Stand-in for the Facebook Login SDK (com.facebook), as manager/facebook/FBManager.kt and
// common/Navigator.kt call it. It signs in one local account, with no network and no Facebook app.
// The account comes from Java system properties, each with a default:
//   feter.facebook.id          (default "100000000000001")
//   feter.facebook.token       (default "local-token-" + id)
//   feter.facebook.first_name  (default "Local")        feter.facebook.name     (default first_name)
//   feter.facebook.email       (default "local@example.com")
//   feter.facebook.birthday    (default "01/01/1990")   feter.facebook.gender   (default "female")
//   feter.facebook.verified    (default "true")         feter.facebook.picture  (default "")
// A login always succeeds, on the main thread, and reaches the callbacks registered at that time.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** A field of the local account's profile, or null for a field it does not have. */
    public static String profileField(String field) {
        String id = System.getProperty("feter.facebook.id", "100000000000001");
        String firstName = System.getProperty("feter.facebook.first_name", "Local");
        switch (field) {
            case "id": return id;
            case "token": return System.getProperty("feter.facebook.token", "local-token-" + id);
            case "first_name": return firstName;
            case "name": return System.getProperty("feter.facebook.name", firstName);
            case "email": return System.getProperty("feter.facebook.email", "local@example.com");
            case "birthday": return System.getProperty("feter.facebook.birthday", "01/01/1990");
            case "gender": return System.getProperty("feter.facebook.gender", "female");
            case "verified": return System.getProperty("feter.facebook.verified", "true");
            case "picture": return System.getProperty("feter.facebook.picture", "");
            default: return null;
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken token = new AccessToken(profileField("token"));
            AccessToken.setCurrentAccessToken(token);
            LoginResult result = new LoginResult(token);
            for (FacebookCallback<LoginResult> callback : new ArrayList<>(callbacks.values())) {
                callback.onSuccess(result);
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }
}
