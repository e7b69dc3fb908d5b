/*
 * Buys a free agent by posting its id to FreeAgents/buyPlayer on a worker thread. It then calls
 * onPlayerBought or onPlayerBuyError on the main thread, depending on ErrorManager. execute only
 * records the arguments and schedules run.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.BuyPlayerResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BuyPlayerImpl extends InteractorImpl implements BuyPlayer {

    private BuyPlayerCallback callback;
    private int playerId;

    @Inject
    public BuyPlayerImpl() {
    }

    @Override
    public void execute(BuyPlayerCallback callback, int playerId) {
        // execute and run share these fields, so reusing one instance before its run starts
        // replaces the pending player id.
        super.callback = this.callback = callback;
        this.playerId = playerId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("id", "" + playerId);
        try {
            String raw = Connect.getInstance().execute("FreeAgents/buyPlayer", post);
            udpateData(raw);
            final BuyPlayerResponse response = new BuyPlayerResponse(raw);
            notifyStatusServerError(response);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (ErrorManager.isError(response)) {
                        callback.onPlayerBuyError();
                    } else {
                        callback.onPlayerBought(response);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions, including a failed request, go to notifyOnConnectionError instead of
            // either buy callback.
            notifyOnConnectionError(e.getMessage());
        }
    }
}
