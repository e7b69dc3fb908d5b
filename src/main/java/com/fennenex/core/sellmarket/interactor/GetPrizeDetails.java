/*
 * Interactor that turns a prize amount and a SellConfig into three display strings (agent tax,
 * market tax and total) for its callback.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.executor.Interactor;

public interface GetPrizeDetails extends Interactor {
    void execute(int prize, SellConfig config, GetPrizeDetailsCallback callback);

    interface GetPrizeDetailsCallback extends Interactor.Callback {
        void onGetPrizeDetailsSuccess(String agentTaxText, String marketTaxText, String totalText);
    }
}
