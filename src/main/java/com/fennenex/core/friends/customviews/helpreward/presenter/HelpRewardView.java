/*
 * View contract for the help-reward view: set the title, message, instructions and button texts;
 * fill the user's and the friend's reward titles, descriptions and images; close; or start adding
 * Facebook friends.
 */
package com.fennenex.core.friends.customviews.helpreward.presenter;

import com.fennenex.presenter.BaseView;

public interface HelpRewardView extends BaseView {
    void setTitleText(String text);

    void setMessageText(String text);

    void setInstructionsText(String text);

    void setContinueButtonText(String text);

    void closeView();

    void addFacebookFriends();

    void setUserTitleText(String text);

    void setFriendTitleText(String text);

    void setUserDescriptionText(String text);

    void setFriendDescriptionText(String text);

    void setUserGiftImage(String url);

    void setFriendGiftImage(String url);
}
