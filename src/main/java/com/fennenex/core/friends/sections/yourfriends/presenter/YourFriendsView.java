/*
 * View contract for the your-friends section: list friends, open a team profile or a match result,
 * show the not-enough-level dialog, set texts, switch between the connected and unconnected
 * layers, toggle the no-friends text, and start a Facebook login.
 */
package com.fennenex.core.friends.sections.yourfriends.presenter;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.presenter.BaseView;
import org.json.JSONObject;

import java.util.List;

public interface YourFriendsView extends BaseView {
    void refreshFriends(List<FacebookFriend> friends);

    void launchTeamProfile(FacebookFriend facebookFriend);

    void showNotEnoughLevelDialog(FacebookFriend facebookFriend, String title, String message);

    void launchMatchResult(JSONObject jData);

    void setConnectWithFacebookText(String text);

    void setFacebookButtonText(String text);

    void setExtraCoinsText(String text);

    void setCoinsText(String text);

    void hideConnectedLayer();

    /**
     * The connected and unconnected layers each have their own show and hide calls, so switching
     * state takes one call of each kind.
     */
    void showUnconnectedLayer();

    void hideUnconnectedLayer();

    void showConnectedLayer();

    void doFacebookLogin();

    void hideNoFriendsText();

    void showNoFriendsText();

    void setNoFriendsText(String text);
}
