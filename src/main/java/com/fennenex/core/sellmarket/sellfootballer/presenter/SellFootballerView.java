/*
 * Screen operations for selling one footballer: labels and footballer details, a wheel for
 * choosing the amount, tax and total texts, and two containers for a choose step and a confirm
 * step. The containers are switched with separate show and hide calls.
 */
package com.fennenex.core.sellmarket.sellfootballer.presenter;

import com.fennenex.data.currency.Currency;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface SellFootballerView extends BaseView {
    void setSectionText(String text);

    void setTitleText(String text);

    void loadEmployeeImage(String employeeStaticImage);

    void setFootballerName(String nickname);

    void setFootballerPlayerValue(String price);

    void loadLevelImage(String levelUrl);

    void drawFootballer(Footballer footballer);

    void setChoosePrizeText(String text);

    void setPrizeText(String text);

    void setFootballerTaxText(String text);

    void setMarketTaxText(String text);

    /**
     * Sets the selectable amount range from min to max.
     */
    void setWheelRange(int min, int max);

    void setContinueText(String text);

    void setFootballerTax(String text);

    void setMarketTax(String text);

    void setTotalPrize(String text);

    void setTotalPrizeText(String text);

    /**
     * Hiding one container does not show the other, so moving between steps takes a hide call and
     * a show call.
     */
    void hideConfirmContainer();

    void showChooseContainer();

    void hideChooseContainer();

    void showConfirmContainer();

    void setDescriptionText(String text);

    void setCashToWin(String text);

    void setCancelText(String text);

    void setConfirmText(String text);

    /**
     * Takes a Currency rather than a string, unlike the other setters.
     */
    void setConfirmCost(Currency currency);

    void finish();
}
