/*
 * Cancels the running job. `run` calls `Jobs/cancelJob` without parameters, passes the raw reply
 * to `udpateData` and parses it. On a non-error reply the `Jobs.jobs` array is wrapped in a
 * `JobsManager`, given to `updateJobsPlayers`, and delivered to `onJobCancelled` through
 * `mainThread`, so the callback runs on the main thread. Error replies and thrown exceptions,
 * including JSON parse failures, end in `notifyOnConnectionError` with the `mensaje` field or the
 * exception message.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelJobImpl extends JobBaseInteractorImpl implements CancelJob {
    private CancelJob.Callback callback;

    @Override
    public void run() {
        try {
            final String raw = Connect.getInstance().execute("Jobs/cancelJob", null);
            udpateData(raw);
            final JSONObject jData = new JSONObject(raw);
            if (!ErrorManager.isError(jData)) {
                final JSONArray jJobs = Data.getInstance(jData).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                final JobsManager jobsManager = new JobsManager(jJobs);
                updateJobsPlayers(jobsManager);
                notifyJobCancelled(jobsManager);
            } else {
                final String message = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobCancelled(final JobsManager jobsManager) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onJobCancelled(jobsManager);
            }
        });
    }

    @Override
    public void execute(CancelJob.Callback callback) {
        // `execute` stores the callback in the base field and in the typed field that
        // `notifyJobCancelled` reads, then queues this runnable on the thread executor.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
