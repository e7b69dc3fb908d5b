/*
 * Interactor contract that sends one request, identified by requestId, requestType and itemId, to
 * a list of Facebook friends, with only a success callback.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface SendRequest {

    void execute(String requestId, int requestType, int itemId, List<FacebookFriend> facebookFriends, Callback callback);

    interface Callback extends Interactor.Callback {
        void onSendRequestSuccess();
    }
}
