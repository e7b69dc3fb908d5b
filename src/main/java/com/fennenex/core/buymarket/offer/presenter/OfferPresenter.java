/*
 * Presenter contract for placing an offer: amount choice, pay click, confirmation and timer ticks.
 */
package com.fennenex.core.buymarket.offer.presenter;

import com.fennenex.presenter.BasePresenter;

public interface OfferPresenter extends BasePresenter {
    void onAmountSelected(int amount);

    void onPayButtonClick();

    void onOfferConfirmed();

    void onTimerUpdate();
}
