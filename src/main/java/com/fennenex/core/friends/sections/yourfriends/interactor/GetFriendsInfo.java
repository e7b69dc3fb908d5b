/*
 * Interactor contract that turns a list of Facebook friend ids into FacebookFriend entries,
 * delivered through onGetFriendsInfo.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetFriendsInfo {

    void execute(List<String> facebookFriendsIds, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetFriendsInfo(List<FacebookFriend> friends);
    }
}
