/*
 * Shop tutorial presenter contract, adding hooks for when the arrow reaches power-ups or
 * equipment, for an equipment purchase, and for a power-ups tap.
 */
package com.fennenex.core.tutorial.shop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialShopPresenter extends TutorialBasePresenter {
    void onArrowMovedToPowerUps();
    void onArrowMovedToEquipment();
    void onEquipmentPurchased();
    void onPowerUpsButtonClick(boolean hasBeenTouched);
}
