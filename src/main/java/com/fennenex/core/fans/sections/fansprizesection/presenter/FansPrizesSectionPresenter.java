/*
 * Presenter contract for the fans-prize section: refresh it from a SocialEntity and handle reward
 * collection for a given fans count.
 */
package com.fennenex.core.fans.sections.fansprizesection.presenter;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BasePresenter;

public interface FansPrizesSectionPresenter extends BasePresenter {
    void refresh(SocialEntity socialEntity);

    void onCollectRewardButtonClick(int fansSize);
}
