// Stand-in for the Facebook SDK's Graph API request: with a token, the me request answers the stand-in
// account's profile (id, name, email) and the my-friends request its friends (id, name each), as AccessToken
// holds them; with no token, each request completes with no data (null).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback objectCallback, GraphJSONArrayCallback arrayCallback) {
        this.accessToken = accessToken;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    /**
     * The parameters are kept but never read: every me answer carries id, name and email whatever
     * fields are asked for, where the SDK returns only the requested fields.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public GraphResponse executeAndWait() {
        GraphResponse response = new GraphResponse();
        JSONObject me = null;
        JSONArray friends = null;
        // With no token the SDK's response reports an error; here the callbacks just get null
        // data.
        if (accessToken != null) {
            try {
                me = new JSONObject().put("id", AccessToken.USER_ID).put("name", AccessToken.NAME).put("email", AccessToken.EMAIL);
                friends = new JSONArray();
                for (String[] friend : AccessToken.FRIENDS) friends.put(new JSONObject().put("id", friend[0]).put("name", friend[1]));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (objectCallback != null) objectCallback.onCompleted(me, response);
        if (arrayCallback != null) arrayCallback.onCompleted(friends, response);
        return response;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeAndWait();
            }
        });
    }
}
