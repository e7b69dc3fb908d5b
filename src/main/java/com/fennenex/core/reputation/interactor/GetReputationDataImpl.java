/*
 * Requests Reputation/getReputationData with an empty post and delivers the parsed
 * GetReputationDataResponse. execute stores the callback and hands this object to threadExecutor.
 * run passes the raw reply to udpateData and reports server errors. It posts
 * onReputationDataReceived to mainThread only when ErrorManager finds none, and any exception,
 * including a parse failure, goes to notifyOnConnectionError instead.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GetReputationDataImpl extends InteractorImpl implements GetReputationData {

    private GetReputationDataCallback callback;

    @Inject
    public GetReputationDataImpl() {
    }

    @Override
    public void execute(GetReputationDataCallback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        try {
            String raw = Connect.getInstance().execute("Reputation/getReputationData", post);
            udpateData(raw);
            // response is final because the anonymous Runnable posted below reads it later on
            // mainThread.
            final GetReputationDataResponse response = gson.fromJson(raw, GetReputationDataResponse.class);
            notifyStatusServerError(response);
            if (!ErrorManager.isError(response)) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReputationDataReceived(response);
                    }
                });
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }
}
