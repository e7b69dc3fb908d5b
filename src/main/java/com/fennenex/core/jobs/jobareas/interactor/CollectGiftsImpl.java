/*
 * Sends the areas the player has selected to the server's job-promotion endpoint and passes the
 * refreshed jobs back to the caller. execute stores the areas and the callback, then hands the
 * interactor to the thread executor. Its run builds the request, parses the reply, refreshes job
 * players through the base class and posts the result to the main thread. Server error messages
 * and thrown exceptions both end in notifyOnConnectionError.
 */
package com.fennenex.core.jobs.jobareas.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectGiftsImpl extends JobBaseInteractorImpl implements CollectGifts
{
    private CollectGifts.Callback callback;
    private List<JobArea> areas;

    @Override
    public void run()
    {
        HashMap<String, String> post = new HashMap<>();
        post.put("areas", getFormattedAreas());

        try
        {
            String raw = Connect.getInstance().execute("Jobs/promoteJob", post);
            udpateData(raw);

            JSONObject jData = new JSONObject(raw);

            if(!ErrorManager.isError(jData))
            {
                JSONArray jJobs = Data.getInstance(jData).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                final JobsManager jobsManager = new JobsManager(jJobs);

                updateJobsPlayers(jobsManager);
                notifyCollectedGifts(jobsManager);
            }
            else
            {
                String message = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        }
        catch(Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Builds a JSON array of the ids of selected areas only. For example, with areas 3 and 5
     * selected out of four it gives "[3,5]", and with none selected it gives "[]".
     */
    private String getFormattedAreas()
    {
        JSONArray jAreas = new JSONArray();

        for(JobArea area: areas)
        {
            if(area.isSelected())
                jAreas.put(area.getId());
        }

        return jAreas.toString();
    }

    private void notifyCollectedGifts(final JobsManager jobsManager)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onCollectedGifts(jobsManager);
            }
        });
    }

    @Override
    public void execute(List<JobArea> areas, CollectGifts.Callback callback)
    {
        // Both fields are set so the base class's error notifications and this class's success
        // notification reach the same caller.
        super.callback = callback;
        this.callback = callback;

        this.areas = areas;

        threadExecutor.run(this);
    }
}
