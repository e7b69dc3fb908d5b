/*
 * Interactor contract that applies the user's offers to an already loaded market and returns it
 * through the buy data callback.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface DoUpdatePlayers extends Interactor {
    void execute(List<Offer> myOffers, PlayersMarket playersMarket, GetBuyData.GetBuyDataCallback callback);
}
