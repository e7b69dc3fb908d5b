/*
 * Interactor contract: execute runs the roster indexing and calls Callback.onRosterIndexed when it
 * is done.
 */
package com.fennenex.data.roster.interactor;

import com.fennenex.executor.Interactor;

public interface RosterIndexer extends Interactor {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onRosterIndexed();
    }
}
