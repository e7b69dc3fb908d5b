/*
 * Interactor contract for buying a free agent outright by player id, answering through
 * BuyPlayerCallback with the parsed response or an error.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.core.freeagents.mvp.model.BuyPlayerResponse;
import com.fennenex.executor.Interactor;

public interface BuyPlayer extends Interactor {
    void execute(BuyPlayerCallback callback, int playerId);

    interface BuyPlayerCallback extends Interactor.Callback {
        void onPlayerBought(BuyPlayerResponse response);

        void onPlayerBuyError();
    }
}
