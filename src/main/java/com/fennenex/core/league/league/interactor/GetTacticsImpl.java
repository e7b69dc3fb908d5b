/*
 * Cache-first interactor for league tactics. execute stores the cache and callback, then hands
 * this object to threadExecutor. run delivers the cached tactics if there are any. Otherwise it
 * fetches "League/getTacticsData", parses the result, saves it to the cache and delivers it.
 * Callbacks always run through mainThread.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.LeagueTacticsEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class GetTacticsImpl extends InteractorImpl implements GetTactics
{
    private GetTactics.Callback callback;
    /**
     * Supplied on each execute call and used by run.
     */
    private LeagueTacticsCache leagueTacticsCache;

    @Override
    public void execute(LeagueTacticsCache leagueTacticsCache, GetTactics.Callback callback)
    {
        super.callback = callback;
        this.callback = callback;
        this.leagueTacticsCache = leagueTacticsCache;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        // Null means a cache miss and triggers the network fetch below.
        LeagueTactics leagueTactics = leagueTacticsCache.getLeagueTactics();
        if (leagueTactics != null)
        {
            notifyOnGetTacticsSuccess(leagueTactics);
            // The tactics are closed only after the success callback has been queued.
            leagueTacticsCache.close();
        }
        else
        {
            Map<String, String> post = new HashMap<>();

            try 
            {
                String rawInfo = Connect.getInstance().execute("League/getTacticsData", post);

                // The raw response goes to udpateData before it is parsed.
                udpateData(rawInfo);

                LeagueTacticsEntity leagueTacticsEntity = gson.fromJson(rawInfo, LeagueTacticsEntity.class);

                notifyStatusServerError(leagueTacticsEntity);

                // On a server error nothing is cached and no success callback is sent.
                if (!ErrorManager.isError(leagueTacticsEntity)) {
                    leagueTactics = leagueTacticsEntity.getLeagueTactics();
                    // Saving before notifying lets the next run return from the cache; an
                    // exception thrown here is reported as a connection error.
                    leagueTacticsCache.saveLeagueTactics(leagueTactics);
                    notifyOnGetTacticsSuccess(leagueTactics);
                }
            } catch (Exception e) {
                notifyOnConnectionError(e.getMessage());
            }
        }
    }

    private void notifyOnGetTacticsSuccess(final LeagueTactics leagueTactics)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run() 
            {
                callback.onGetTacticsSuccess(leagueTactics);
            }
        });
    }
}
