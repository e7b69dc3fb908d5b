/*
 * Fetches the signed-in user's Facebook friends and shares them with the rest of the app. execute
 * stores the callback and hands the interactor to threadExecutor. run then checks that Facebook is
 * connected and, if it is, sends a my-friends Graph request with executeAndWait, which reports
 * back through onCompleted on this same object. onCompleted stores the parsed users in
 * UserManager, posts OnFacebookFriendsUpdated on the EventBus, and finally passes the friend ids
 * to the callback through mainThread. When the account is not connected, or the Graph API gives no
 * array, onNotOpenedSessionError is posted instead.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fennenex.busevents.friends.OnFacebookFriendsUpdated;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.facebook.FacebookUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFacebookFriendsImpl extends InteractorImpl implements GetFacebookFriends, GraphRequest.GraphJSONArrayCallback {
    private GetFacebookFriends.Callback callback;
    /**
     * Turns each Graph friend JSON object into a FacebookUser.
     */
    private Gson gson = new GsonBuilder().create();

    public void execute(GetFacebookFriends.Callback callback) {
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        boolean isFacebookConnected = UserManager.getInstance().getUser().isFacebookConnected();

        if (!isFacebookConnected) {
            notifyNotOpenedSessionError();
        } else {
            Bundle parameters = new Bundle();
            // Asks for up to 1000 friends in one response.
            parameters.putString("limit", "1000");
            GraphRequest getFriendsRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), this);
            getFriendsRequest.setParameters(parameters);
            // Blocks this thread until the request finishes, so onCompleted has already run when
            // run returns.
            getFriendsRequest.executeAndWait();
        }
    }

    private void notifyNotOpenedSessionError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotOpenedSessionError();
            }
        });
    }

    private void notifyOnGetFacebookFriends(final List<String> facebookFriendsIds) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetFacebookFriends(facebookFriendsIds);
            }
        });
    }

    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {
        // A null array is reported as a session error, not as an empty friend list.
        if (objects == null) {
            notifyNotOpenedSessionError();
        } else {
            // An empty array still goes through this branch: UserManager gets an empty list, the
            // event is posted, and the callback receives no ids.
            List<String> facebookFriendsIds = new ArrayList<>();
            List<FacebookUser> facebookFriends = new ArrayList<>();
            for (int i = 0; i < objects.length(); i++) {
                JSONObject jFacebookUser = objects.optJSONObject(i);
                FacebookUser facebookUser = gson.fromJson(jFacebookUser.toString(), FacebookUser.class);
                facebookFriendsIds.add(facebookUser.getId());
                facebookFriends.add(facebookUser);
            }
            // The friends are stored before the event is posted, so subscribers that read
            // UserManager see the new list.
            UserManager.getInstance().setFacebookFriends(facebookFriends);
            EventBus.getDefault().post(new OnFacebookFriendsUpdated());
            notifyOnGetFacebookFriends(facebookFriendsIds);
        }
    }
}
