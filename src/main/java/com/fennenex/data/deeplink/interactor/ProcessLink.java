/*
 * Interactor contract: execute takes a deep link id and reports back through
 * Callback.onProccesedLink once the link has been handled.
 */
package com.fennenex.data.deeplink.interactor;

import com.fennenex.executor.Interactor;

public interface ProcessLink extends Interactor {
    void execute(int deepLinkId, Callback callback);

    interface Callback extends Interactor.Callback {
        void onProccesedLink();
    }
}
