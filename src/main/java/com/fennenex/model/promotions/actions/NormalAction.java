/*
 * Shows a RewardCollector layer for a normal promotion. The current fragment is cast to BaseView,
 * so it must be one. The promotion is handed over after the layer is installed.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.rewardcollector.RewardCollector;

public class NormalAction implements PromotionAction<NormalPromotion> {
    @Override
    public void execute(MiInterfaz miInterfaz, NormalPromotion normalPromotion) {
        RewardCollector rewardCollector = new RewardCollector(miInterfaz.getMApplicationContext(), (BaseView) miInterfaz.getCurrentFragment());
        miInterfaz.setLayer(rewardCollector);
        rewardCollector.setPromotion(normalPromotion);
    }
}
