/*
 * View contract for the main spy screen. The presenter shows or hides a buttons layer, a countdown
 * info layer and a cost info layer, and fills their texts. It also starts and cancels a timer, and
 * in the end closes the fragment or hands SpyData on to the spy report.
 */
package com.fennenex.core.spy.spymain.presenter;

import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.data.currency.Currency;
import com.fennenex.presenter.BaseView;

public interface SpyMainView extends BaseView {

    void hideButtonsLayer();
    void hideSeeReportButton();
    void startTimer();
    void setTitleText(String title);
    void setDescriptionText(String description);
    void setReportTitle(String titulo);
    void setReportDescription(String descripcion);
    void setPayButtonText(String text);
    void setSeeReportText(String seeReport);
    void setNoNewReportsText(String text);
    void showButtonsLayer();
    void setReportAvailableText(String textoBoton);
    void showSeeReportButton();
    void showFinishCountdownButton();
    void hideReportAvailableButton();
    void showReportAvailableButton();
    void hideFinishCountdownButton();
    void showInfoLayerCountdown();
    void hideInfoLayerCost();
    void hideCountdownLabel();
    void setCountdownDescription(String text);
    void setCountdown(String text);
    /**
     * Report costs arrive as preformatted strings, one for coins and one for cash.
     */
    void setCoinsCostToGetReport(String text);
    void setCashCostToGetReport(String text);
    void showCountdownLabel();
    /**
     * Unlike the other cost setters, this takes a Currency value rather than text, whatever its
     * parameter name says.
     */
    void setFinishCountdownSkipCost(Currency text);
    void hideInfoLayerCountdown();
    void showInfoLayerCost();
    void closeFragment();
    void launchSpyReport(SpyData spyData);
    void showNoNewReportsLabel();
    void cancelTimer();
}
