/*
 * Events the free-agents list adapter sends to its host: a bid timer ending; bid, buy and cash-buy
 * clicks; loadFichaJugador; toggling the no-user-bids text; and a reload request.
 */
package com.fennenex.core.freeagents.recycler;

import com.fennenex.data.footballer.Footballer;

public interface FreeAgentsAdapterListener {
    void onPlayerBidTimerFinish();

    void onBidPlayerButtonClick(Footballer footballer);

    void onBuyPlayerButtonClick(Footballer footballer);

    void onBuyWithCashPlayerButtonClick(Footballer footballer);

    void loadFichaJugador(Footballer footballer);

    void showNoUserBidsText();

    void hideNoUserBidsText();

    void loadFreeAgents();
}
