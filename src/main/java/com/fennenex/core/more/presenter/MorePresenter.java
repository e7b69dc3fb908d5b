/*
 * Events the More screen forwards: item taps by type, Play Games login answers and status, and
 * badge and banner updates.
 */
package com.fennenex.core.more.presenter;

import com.fennenex.core.more.model.MoreItemType;
import com.fennenex.presenter.BasePresenter;

public interface MorePresenter extends BasePresenter {
    void onItemClicked(MoreItemType type);
    void onYesPlayLoginDialogClicked(int type);
    void onPlayGamesStatus(int type);
    void onUpdateBadgesMore();
    void onEventUpdateBanner();
}
