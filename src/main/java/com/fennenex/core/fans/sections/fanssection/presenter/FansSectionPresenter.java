/*
 * Presenter contract for the fans section: refresh it from a SocialEntity, handle share and
 * add-fan clicks, and react once the tutorial arrow is placed.
 */
package com.fennenex.core.fans.sections.fanssection.presenter;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BasePresenter;

public interface FansSectionPresenter extends BasePresenter {
    void refresh(SocialEntity socialEntity);

    void onShareButtonClick();

    void onAddFanButtonClick();

    void onTutorialArrowPlaced();
}
