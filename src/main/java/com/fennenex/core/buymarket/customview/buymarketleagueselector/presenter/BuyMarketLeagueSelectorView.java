/*
 * Passive view contract for the league selector: show, hide, report visibility, replace its items
 * and pass on the selected one.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;

import java.util.List;

public interface BuyMarketLeagueSelectorView {
    void hideView();

    void showView();

    boolean isVisible();

    void updateItems(List<LeagueSelectorItem> items);

    void notifyItemSelected(LeagueSelectorItem item);
}
