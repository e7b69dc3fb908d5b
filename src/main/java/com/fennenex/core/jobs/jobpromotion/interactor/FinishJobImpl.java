/*
 * Background interactor that asks the server to finish the current job and refreshes local data
 * from the reply. It hands the rebuilt job list to the callback on the main thread, or reports the
 * server's message or the exception text as a connection error.
 */
package com.fennenex.core.jobs.jobpromotion.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinishJobImpl extends JobBaseInteractorImpl implements FinishJob {

    private FinishJob.Callback callback;

    @Override
    public void run() {
        try {
            String response = Connect.getInstance().execute("Jobs/finishJob", null);
            // udpateData runs on the raw reply before the error check, so it also sees replies
            // that report an error.
            udpateData(response);
            JSONObject jData = new JSONObject(response);
            if (!ErrorManager.isError(jData)) {
                JSONArray jJobs = Data.getInstance(jData).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                JobsManager jobsManager = new JobsManager(jJobs);
                updateJobsPlayers(jobsManager);
                notifyJobBuyed(jobsManager);
            } else {
                String mensaje = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(mensaje);
            }
        } catch (Exception e) {
            // Network and JSON failures both land here; the exception message may be null.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobBuyed(final JobsManager jobsManager) {
        // The callback is posted to the main thread so the presenter can update views directly.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onJobFinished(jobsManager);
            }
        });
    }

    @Override
    public void execute(FinishJob.Callback callback) {
        // Both the inherited and the typed callback are stored before queuing, because run may
        // start at once on the executor thread.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
