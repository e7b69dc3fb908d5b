/*
 * Contract for the sell-footballer presenter: amount selection plus continue, cancel and confirm
 * handlers.
 */
package com.fennenex.core.sellmarket.sellfootballer.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SellFootballerPresenter extends BasePresenter {
    void onAmountSelected(int amount);

    void onContinueButtonClick();

    void onCancelButtonClick();

    void onConfirmButtonClick();
}
