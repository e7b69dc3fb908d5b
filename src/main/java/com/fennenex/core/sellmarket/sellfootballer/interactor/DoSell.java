/*
 * Interactor that sends a footballer id, an amount and a slot, and reports a SellPlayersMarket to
 * its callback on success.
 */
package com.fennenex.core.sellmarket.sellfootballer.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

public interface DoSell extends Interactor {
    void execute(int footballerId, int amount, int slot, DoSellCallback callback);

    interface DoSellCallback extends Interactor.Callback {
        void onDoSellSuccess(SellPlayersMarket sellPlayersMarket);
    }
}
