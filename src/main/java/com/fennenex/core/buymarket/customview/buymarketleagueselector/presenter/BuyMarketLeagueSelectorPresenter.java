/*
 * Presenter contract for the market's league selector: bind a view, initialize, toggle visibility,
 * handle a chosen item.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;

public interface BuyMarketLeagueSelectorPresenter {
    void setView(BuyMarketLeagueSelectorView view);

    void initialize();

    void onSwitchState();

    void onItemSelected(LeagueSelectorItem item);
}
