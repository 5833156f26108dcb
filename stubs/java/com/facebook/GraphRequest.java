// Stand-in for the Facebook Login SDK (com.facebook), as manager/facebook/FBManager.kt and
// common/Navigator.kt call it. It signs in one local account, with no network and no Facebook app;
// see com.facebook.login.LoginManager for where that account comes from.
// Only the "me" node is known: it answers the requested fields of the local account, in Graph
// API JSON, to the current access token; anything else gets an error.
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /** Answers on the main thread. */
    public GraphRequestAsyncTask executeAsync() {
        return new GraphRequestAsyncTask(() -> callback.onCompleted(execute()));
    }

    private GraphResponse execute() {
        AccessToken current = AccessToken.current();
        if (accessToken == null || current == null || !current.getToken().equals(accessToken.getToken())) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        }
        if (!"me".equals(graphPath)) {
            return new GraphResponse(null, new FacebookRequestError("Unknown path components: /" + graphPath));
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        JSONObject json = new JSONObject();
        try {
            for (String field : (fields == null || fields.isEmpty() ? "id,name" : fields).split(",")) {
                String value = LoginManager.profileField(field.trim());
                if (value == null) continue;
                if (field.trim().equals("picture")) {
                    json.put("picture", new JSONObject().put("data", new JSONObject().put("url", value)));
                } else {
                    json.put(field.trim(), value);
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(json.toString(), null);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
