/*
 * Contract for sending the chosen reputation game id; onUserReputationSet reports success to the
 * callback.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.executor.Interactor;

public interface SetUserReputation {

    void execute(int gameId, SetUserReputationCallback callback);

    interface SetUserReputationCallback extends Interactor.Callback {
        void onUserReputationSet();
    }
}
