/*
 * Base presenter for the reward collector layer, given a NormalPromotion and told when accept is
 * tapped.
 */
package com.fennenex.view.rewardcollector.presenter;

import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BasePresenter;

public interface RewardCollectorPresenter extends BasePresenter {
    void onAcceptClick();

    void setPromotion(NormalPromotion promotion);
}
