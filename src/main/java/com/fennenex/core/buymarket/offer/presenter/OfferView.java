/*
 * Display contract for the screen that places an offer on a player. The presenter pushes
 * ready-made texts for the saleman, asking price, price, interested count and timer, and draws the
 * player, his level and the seller's employee image. It also drives the pay button's label,
 * currency and enabled state, bounds the amount wheel, and shows the confirmation or no-cash
 * dialogs.
 */
package com.fennenex.core.buymarket.offer.presenter;

import com.fennenex.data.currency.Currency;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface OfferView extends BaseView {
    void setSectionText(String sectionText);

    void loadEmployeeImage(RosterEmployee rosterEmployee);

    void setSalemanText(String salemanText);

    void setAskingPrizeText(String askingPrizeText);

    void setPrizeText(String priceText);

    void setInterestedTitleText(String interestedTitleText);

    void setInterestedCountText(String interestedCountText);

    void setTimerTitleText(String timerTitleText);

    void setTimerText(String timerText);

    void drawPlayer(Footballer player);

    void setPlayerValueText(String playerValue);

    void setPlayerNameText(String name);

    void drawPlayerLevel(String levelUrl);

    void setPayButtonCurrency(Currency currency);

    void setPayButtonLabel(String label);

    void setMakeYourOfferText(String text);

    void setWheelRange(int minPrize, int maxPrize);

    void enablePayButton();

    void disablePayButton();

    /**
     * Title and message arrive already composed, so the view only displays them.
     */
    void showOfferConfirmationDialog(String title, String message);

    void finish();

    void showNoCashDialog();

    void stopTimer();
}
