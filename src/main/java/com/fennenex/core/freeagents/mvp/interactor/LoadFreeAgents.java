/*
 * Interactor contract that loads the free-agents list for a given FreeAgentsType and returns it
 * through onFreeAgentsLoaded; it has no error callback of its own.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.executor.Interactor;

public interface LoadFreeAgents extends Interactor {
    void execute(FreeAgentsType type, LoadFreeAgentsCallback callback);

    interface LoadFreeAgentsCallback extends Interactor.Callback {
        void onFreeAgentsLoaded(LoadFreeAgentsResponse response);
    }
}
