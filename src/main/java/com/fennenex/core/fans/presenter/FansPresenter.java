/*
 * Presenter contract for the fans screen: refresh the fans, add a fan by code, and collect
 * rewards.
 */
package com.fennenex.core.fans.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FansPresenter extends BasePresenter {
    void updateFans();

    void onAddFanButtonClick(String code);

    void onCollectRewardButtonClick(int nFans);
}
