/*
 * Buys the finish of the running job. `run` calls the `Jobs/buyJob` endpoint with no parameters,
 * hands the raw reply to the inherited `udpateData`, then parses it as JSON. If `ErrorManager`
 * finds no error, the `Jobs.jobs` array becomes a `JobsManager`, which goes to `updateJobsPlayers`
 * and then to the callback's `onJobBuyed` on the main thread. An error reply sends its `mensaje`
 * text to `notifyOnConnectionError`, and any thrown exception sends its message there instead.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyJobImpl extends JobBaseInteractorImpl implements BuyJob {
    private BuyJob.Callback callback;

    @Override
    public void run() {
        try {
            String raw = Connect.getInstance().execute("Jobs/buyJob", null);
            udpateData(raw);
            final JSONObject jData = new JSONObject(raw);
            if (!ErrorManager.isError(jData)) {
                final JSONArray jJobs = Data.getInstance(jData).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                final JobsManager jobsManager = new JobsManager(jJobs);
                updateJobsPlayers(jobsManager);
                notifyJobBuyed(jobsManager);
            } else {
                final String message = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobBuyed(final JobsManager jobsManager) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onJobBuyed(jobsManager);
            }
        });
    }

    @Override
    public void execute(BuyJob.Callback callback) {
        // Both callback fields are set before the runnable is queued, because `run` reads them
        // later on the executor thread.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
