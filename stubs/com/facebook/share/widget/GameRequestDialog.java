// Stand-in for the Facebook SDK's game request dialog: showing a request sends it at once, and the registered
// callback gets onSuccess with a new request id and the recipients: those the content names, else the stand-in
// account's friends (AccessToken.FRIENDS). What was sent is kept in SENT, as Facebook would keep it.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {

    public static final class Result {
        private final String requestId;
        private final List<String> to;

        private Result(String requestId, List<String> to) {
            this.requestId = requestId;
            this.to = to;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return to;
        }
    }

    public static final List<GameRequestContent> SENT = new ArrayList<>();

    private static long lastRequestId = 884512100000L;

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        SENT.add(content);
        List<String> to = content.getRecipients();
        if (to == null) {
            to = new ArrayList<>();
            for (String[] friend : AccessToken.FRIENDS) to.add(friend[0]);
        }
        if (callback != null) callback.onSuccess(new Result(String.valueOf(++lastRequestId), to));
    }
}
