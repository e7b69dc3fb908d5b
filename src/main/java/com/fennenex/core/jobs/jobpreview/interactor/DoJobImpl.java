/*
 * Starts a job of a given type on the server, optionally with a stretch value, and returns the
 * refreshed jobs. execute stores the arguments and the callback and runs the interactor on the
 * thread executor. Its run posts the request, refreshes job players from the parsed jobs list and
 * posts onDoingJob to the main thread.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoJobImpl extends JobBaseInteractorImpl implements DoJob
{
    private DoJob.Callback callback;
    private JobType jobType;
    private int stretch;

    @Override
    public void run()
    {
        HashMap<String, String> post = new HashMap<>();

        post.put("type", ""+jobType.getValue());

        // Only positive values are sent, so both the two-argument execute (which passes -1) and a
        // stretch of 0 leave the field out.
        if (stretch > 0) {
            post.put("stretch", "" + stretch);
        }

        try
        {
            String raw = Connect.getInstance().execute("Jobs/doJob", post);
            udpateData(raw);

            JSONObject jData = new JSONObject(raw);

            // Server errors are handed to notifyStatusServerError; unlike an exception, they
            // trigger no connection-error callback in this class.
            notifyStatusServerError(jData);

            if(!ErrorManager.isError(jData))
            {
                JSONArray jJobs = Data.getInstance(jData).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                JobsManager jobsManager = new JobsManager(jJobs);

                updateJobsPlayers(jobsManager);
                notifyJobIsDoing(jobsManager);
            }
        }
        catch(Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobIsDoing(final JobsManager jobsManager)
    {
        mainThread.post(() -> callback.onDoingJob(jobsManager));
    }

    @Override
    public void execute(JobType jobType, DoJob.Callback callback)
    {
        execute(jobType, -1, callback);
    }

    @Override
    public void execute(JobType jobType, int stretch, DoJob.Callback callback)
    {
        super.callback = callback;
        this.callback = callback;
        this.jobType = jobType;
        this.stretch = stretch;

        threadExecutor.run(this);
    }
}
