/*
 * Calls the More presenter makes on its screen, including access to the hosting Activity, the item
 * list, the Play Games login dialog, the messages badge count and the tutorial.
 */
package com.fennenex.core.more.presenter;

import android.app.Activity;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MoreView extends BaseView {
    Activity getActivity();
    void setTitleSection(String title);
    void loadItems(List<MoreItem> moreItems);
    void showPlayGamesLoginDialog(int type, String message, String okText);
    void updateMessagesBadge(int unreadMessagesNumber);
    void loadAd();
    void launchTutorial(CommonFragment fragment);
}
