/*
 * Presenter contract for the your-friends section: team-profile and challenge clicks, confirming
 * the not-enough-level dialog for a friend, swipe refresh, the Facebook button, and a completed
 * Facebook login.
 */
package com.fennenex.core.friends.sections.yourfriends.presenter;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.presenter.BasePresenter;

public interface YourFriendsPresenter extends BasePresenter {
    void onTeamProfileButtonClick(FacebookFriend facebookFriend);

    void onChallengeButtonClick(FacebookFriend facebookFriend);

    void onNotEnoughLevelDialogConfirmButtonClick(FacebookFriend facebookFriend);

    void onSwipeRefresh();

    void onFacebookButtonClick();

    void onFacebookUserConnected();
}
