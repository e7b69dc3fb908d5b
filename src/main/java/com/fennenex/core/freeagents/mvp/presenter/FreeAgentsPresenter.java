/*
 * Operations the free-agents view calls on its presenter: loading, filter toggles, bid and buy
 * clicks, feed rotation and lifecycle hooks.
 */
package com.fennenex.core.freeagents.mvp.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenter;

public interface FreeAgentsPresenter extends BasePresenter {
    void loadFreeAgents();

    void onBuyWithCashPlayerButtonClick(Footballer footballer);

    void buyPlayer(int playerId);

    void onFootballerProfileBidButtonClick(Footballer footballer);

    void onBuyPlayerButtonClick(Footballer footballer);

    void onFeedUpdate();

    void onPlanetUp();

    void onPause();

    /**
     * Positions 1 to 4 toggle position filters; any other value toggles the user-bids filter.
     */
    void onFilterClick(int playerPosition);

    boolean isUserBidsActive();

    void setUserBidsInactive();
}
