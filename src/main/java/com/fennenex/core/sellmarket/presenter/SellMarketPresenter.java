/*
 * Contract for the sell market presenter: picker button clicks, timer ticks, footballer updates,
 * and an action button whose dialog confirmation is a separate call.
 */
package com.fennenex.core.sellmarket.presenter;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.presenter.BasePresenter;

public interface SellMarketPresenter extends BasePresenter {
    void onPickerOneButtonClick();

    void onPickerTwoButtonClick();

    void onTimerUpdate();

    void onFootballerUpdate(Offer footballer);

    void onActionButtonClick(Offer footballer);

    void onActionDialogConfirmed(Offer footballer);
}
