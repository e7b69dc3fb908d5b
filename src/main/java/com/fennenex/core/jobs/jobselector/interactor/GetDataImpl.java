/*
 * Fetches jobs data from the "Jobs/getData" endpoint on a worker thread and delivers a parsed
 * JobsManager to the callback on the main thread. execute stores the callback and then schedules
 * run through threadExecutor. run sends the request, passes the raw response to udpateData, checks
 * it for server status and errors, and only then parses the jobs. An IO or JSON failure at any
 * step reports a connection error and stops the run.
 */
package com.fennenex.core.jobs.jobselector.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl extends JobBaseInteractorImpl implements GetData {

    private GetData.Callback callback;

    @Override
    public void run() {
        //Request data
        String url = "Jobs/getData";

        String response;
        try {
            response = Connect.getInstance().execute(url, null);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        //Update data
        try {
            // udpateData is called before the error check below, so it receives every response
            // that parsed, including responses that later count as errors.
            udpateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        JSONObject jData;
        try {
            jData = new JSONObject(response);

            notifyStatusServerError(jData);
            if(!ErrorManager.isError(jData)){
                // The jobs list is read from the path Jobs → jobs inside the response object.
                JSONArray jJobs = Data.getInstance(jData).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                final JobsManager jobsManager = new JobsManager(jJobs);
                updateJobsPlayers(jobsManager);
                notifyJobsDataUpdated(jobsManager);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }

    }

    private void notifyJobsDataUpdated(final JobsManager jobsManager) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through mainThread.post and uses this class's typed
                // callback field, not the inherited one.
                callback.onRefreshedData(jobsManager);
            }
        });
    }

    @Override
    public void execute(GetData.Callback callback) {
        // Both the inherited callback and this class's typed copy are set before the task is
        // scheduled, because run reads them on the worker thread.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

}
