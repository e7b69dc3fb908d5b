/*
 * Fetches the last league match from the server on a background thread and hands the parsed JSON
 * back on the main thread. execute stores the round and callback, then passes itself to the thread
 * executor, which calls run. run posts the live flag and checks the response for a server error.
 * If there is none, it adds the round and a processed flag to the League object before notifying
 * success, and any exception is reported as a connection error.
 */
package com.fennenex.core.league.leagueround.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetLastMatchImpl extends InteractorImpl implements GetLastMatch
{
    private GetLastMatch.Callback callback;

    private int currentRound;

    @Override
    public void execute(int round, GetLastMatch.Callback callback)
    {
        // Both the inherited field and the typed field are set, because
        // notifyOnGetLastMatchSuccess reads only the typed one.
        super.callback = callback;
        this.callback = callback;
        this.currentRound = round;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        try
        {
            String response = Connect.getInstance().execute("League/getLastMatch", obtainPost());
            udpateData(response);
            EmptyEntity entityEmpty = gson.fromJson(response, EmptyEntity.class);
            notifyStatusServerError(entityEmpty);
            if (!ErrorManager.isError(entityEmpty))
            {
                JSONObject jdata = new JSONObject(response);
                // If the response has no League object, optJSONObject returns null and the put
                // throws; the catch below then reports it as a connection error.
                jdata.optJSONObject("League").put("current_round", currentRound);
                jdata.optJSONObject("League").put("has_been_processed", true);
                notifyOnGetLastMatchSuccess(jdata);
            }
        } catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private Map<String, String> obtainPost()
    {
        Map<String, String> params = new HashMap<>();
        // live is "1" during prime time and "0" otherwise.
        params.put("live", LeaguesInfo.getInstance().isPrimeTime() ? "1" : "0");
        return params;
    }

    private void notifyOnGetLastMatchSuccess(final JSONObject jdata)
    {
        mainThread.post(() -> callback.onGetLastMatchSuccess(jdata));
    }
}
