/*
 * Loads free agents for one FreeAgentsType by posting its numeric id to FreeAgents/getData on a
 * worker thread. Unlike the bid and buy interactors, it posts a main-thread callback only on
 * success. Error responses stop after notifyStatusServerError, and exceptions go to
 * notifyOnConnectionError.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoadFreeAgentsImpl extends InteractorImpl implements LoadFreeAgents {

    private LoadFreeAgentsCallback callback;
    private FreeAgentsType type;

    @Inject
    public LoadFreeAgentsImpl() {
    }

    @Override
    public void execute(FreeAgentsType type, LoadFreeAgentsCallback callback) {
        super.callback = this.callback = callback;
        this.type = type;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // The enum's id is sent, not its name: DIRECT_BUY sends type=1 and AUCTION sends type=0.
        post.put("type", "" + type.getId());
        try {
            String raw = Connect.getInstance().execute("FreeAgents/getData", post);
            udpateData(raw);
            final LoadFreeAgentsResponse response = new LoadFreeAgentsResponse(raw);
            notifyStatusServerError(response);
            // On an error response nothing reaches onFreeAgentsLoaded, so callers learn of it only
            // through what notifyStatusServerError reports.
            if (!ErrorManager.isError(response)) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFreeAgentsLoaded(response);
                    }
                });
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }
}
