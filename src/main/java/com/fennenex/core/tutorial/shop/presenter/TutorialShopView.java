/*
 * Shop tutorial view: arrow moves and button setup for equipment and power-ups, next-target
 * queries, and closing the shop fragment.
 */
package com.fennenex.core.tutorial.shop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialShopView extends TutorialBaseView {
    void moveArrowToEquipment();
    void configEquipmentButton();
    boolean hasToMoveArrowToShop();
    boolean hasToMoveArrowToPowerUps();
    void moveArrowToPowerUps();
    void configPowerUpsButton();
    void closeShopFragment();
}
