/*
 * Interactor that takes a footballer id and, on success, reports a SellPlayersMarket to its
 * callback.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

public interface CollectSell extends Interactor {
    void execute(int footballerId, CollectSellCallback callback);

    interface CollectSellCallback extends Interactor.Callback {
        void onCollectSellSuccess(SellPlayersMarket sellPlayersMarket);
    }
}
