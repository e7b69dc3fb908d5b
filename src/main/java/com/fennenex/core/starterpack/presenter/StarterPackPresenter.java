/*
 * Presenter contract for the starter pack offer: buy, close and continue clicks, billing success
 * and error results, and timer ticks.
 */
package com.fennenex.core.starterpack.presenter;

import com.fennenex.presenter.BasePresenter;

public interface StarterPackPresenter extends BasePresenter {

    void onBuyButtonClick();

    void onBillingProccessSuccess();

    void onBillingProccessError();

    void onTimerUpdate();

    void onCloseButtonClick();

    void onContinueButtonClick();
}
