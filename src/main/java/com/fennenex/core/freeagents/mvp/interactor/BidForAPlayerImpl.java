/*
 * Sends a free-agent bid to the server off the main thread and reports the outcome on the main
 * thread. execute stores its arguments in fields and hands this object to threadExecutor. Its run
 * builds the POST map, calls FreeAgents/bidPlayer, parses a BidForAPlayerResponse, and posts
 * either onPlayerBidError or onPlayerBidComplete.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.BidForAPlayerResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BidForAPlayerImpl extends InteractorImpl implements BidForAPlayer {

    private BidForAPlayerCallback callback;
    private int playerId;
    private int amount;
    private boolean isBankBid;

    @Inject
    public BidForAPlayerImpl() {
    }

    @Override
    public void execute(BidForAPlayerCallback callback, int playerId, int amount, boolean isBankBid) {
        // execute and run share these fields, so one instance holds only one pending request's
        // arguments; calling execute again before run reads them replaces them.
        super.callback = this.callback = callback;
        this.playerId = playerId;
        this.amount = amount;
        this.isBankBid = isBankBid;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // Every value is sent as a string; for example, playerId 42, amount 1500 and a bank bid
        // give id=42, amount=1500, bank=1.
        post.put("id", "" + playerId);
        post.put("amount", "" + amount);
        post.put("bank", isBankBid ? "1" : "0");
        try {
            String raw = Connect.getInstance().execute("FreeAgents/bidPlayer", post);
            udpateData(raw);
            final BidForAPlayerResponse response = new BidForAPlayerResponse(raw);
            notifyStatusServerError(response);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The BidForAPlayerResponse goes to onPlayerBidComplete, which takes a
                    // LoadFreeAgentsResponse, so the bid response is one of those;
                    // ErrorManager.isError picks which callback runs.
                    if (ErrorManager.isError(response)) {
                        callback.onPlayerBidError();
                    } else {
                        callback.onPlayerBidComplete(response);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from the request or from parsing is reported as a connection error,
            // and neither bid callback runs.
            notifyOnConnectionError(e.getMessage());
        }
    }
}
