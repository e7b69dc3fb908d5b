/*
 * Interactor contract for bidding on a free agent, with a bank or non-bank flag; the result comes
 * back through BidForAPlayerCallback as either a completed bid or an error.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.executor.Interactor;

public interface BidForAPlayer extends Interactor {
    void execute(BidForAPlayerCallback callback, int playerId, int amount, boolean isBankBid);

    interface BidForAPlayerCallback extends Interactor.Callback {
        void onPlayerBidComplete(LoadFreeAgentsResponse response);

        void onPlayerBidError();
    }
}
