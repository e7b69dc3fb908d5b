/*
 * Contract for reloading the user's data from the server, with an onUserRefreshed notice.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.executor.Interactor;

public interface UserRefresh {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onUserRefreshed();
    }
}
