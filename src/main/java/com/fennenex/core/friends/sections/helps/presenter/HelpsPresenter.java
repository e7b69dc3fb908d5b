/*
 * Presenter contract for the helps section: refresh on swipe, react to Facebook connection and
 * friend updates, select all, accept, and report processed help requests back.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

public interface HelpsPresenter extends BasePresenter {
    void onSwipeRefresh();

    void onFacebookConnected();

    void onFacebookFriendsUpdated();

    void onSelectAllButtonClick();

    void onAcceptButtonClick();

    void notifyHelpFriendRequest(List<HelpEntity> processedHelps);
}
