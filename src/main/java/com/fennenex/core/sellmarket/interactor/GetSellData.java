/*
 * Interactor that takes only a callback, which receives a SellPlayersMarket on success.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

public interface GetSellData extends Interactor {
    void execute(GetSellDataCallback callback);

    interface GetSellDataCallback extends Interactor.Callback {
        void onGetSellDataSuccess(SellPlayersMarket sellPlayersMarket);
    }
}
