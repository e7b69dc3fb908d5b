/*
 * Interactor that unlocks a pack by id and reports success through its callback.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.executor.Interactor;

public interface UnlockPack {

    void execute(int packId, Callback callback);

    interface Callback extends Interactor.Callback {
        void onUnlockPackSuccess();
    }
}
