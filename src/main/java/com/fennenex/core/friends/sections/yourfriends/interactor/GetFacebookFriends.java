/*
 * Interactor contract that returns the Facebook ids of the user's friends, or calls
 * onNotOpenedSessionError when no Facebook session is open.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetFacebookFriends {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetFacebookFriends(List<String> facebookFriendsIds);

        void onNotOpenedSessionError();
    }
}
