/*
 * Sends a help request of a given type and item to a set of Facebook friends through
 * "Social/sendRequest". execute stores the arguments and schedules run on the thread executor. run
 * turns each friend into a JSON object with its id and server, then posts that list with the
 * request id, type and item id. The reply is parsed as an EmptyEntity, used only for its error
 * status, and success is reported to the callback on the main thread.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendRequestImpl extends InteractorImpl implements SendRequest {

    private SendRequest.Callback callback;
    private String requestId;
    private int requestType, itemId;
    private List<FacebookFriend> facebookFriends;

    @Override
    public void execute(String requestId, int requestType, int itemId, List<FacebookFriend> facebookFriends, SendRequest.Callback callback) {
        this.callback = callback;
        super.callback = callback;
        this.requestId = requestId;
        this.requestType = requestType;
        this.itemId = itemId;
        this.facebookFriends = facebookFriends;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        JSONArray friendsList = new JSONArray();
        for (FacebookFriend facebookFriend : facebookFriends) {
            try {
                JSONObject jFacebookFriend = new JSONObject();
                jFacebookFriend.put("user_id", facebookFriend.getId());
                jFacebookFriend.put("server", facebookFriend.getServerRaw());
                friendsList.put(jFacebookFriend);
            } catch (JSONException e) {
                // A friend whose object cannot be built is left out, and the rest are still sent.
                e.printStackTrace();
            }
        }

        Map<String, String> post = new HashMap<>();
        post.put("request", requestId);
        // Numbers are posted as decimal strings, e.g. type 2 and item 15 become "2" and "15".
        post.put("tipo", requestType+"");
        post.put("itemId", itemId+"");
        post.put("amigos", friendsList.toString());

        try {
            final String raw = Connect.getInstance().execute("Social/sendRequest", post);
            udpateData(raw);
            final EmptyEntity emptyEntity = gson.fromJson(raw, EmptyEntity.class);
            notifyStatusServerError(emptyEntity);
            if (!ErrorManager.isError(emptyEntity)) {
                // The reply carries no data, so success is reported by a call with no arguments.
                notifyOnSendRequestSuccess();
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnSendRequestSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSendRequestSuccess();
            }
        });
    }
}
