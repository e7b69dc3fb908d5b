/*
 * Loads the task list for one tournament pack from the server and hands it to a GetTasks.Callback.
 * execute stores the pack id and callback, then passes this object to threadExecutor, which is
 * expected to call run. run posts the pack id and passes the raw reply to udpateData. It then
 * parses the reply as JSON and either builds DailyTasks from its "tournament_tasks" object or
 * forwards the server's "mensaje" text as a connection error. Both outcomes reach the callback
 * through mainThread.post.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetTasksImpl extends InteractorImpl implements GetTasks {

    private GetTasks.Callback callback;

    // Parameters
    private int packId;

    @Override
    public void execute(int packId, GetTasks.Callback callback) {
        // The callback is stored twice: once in the inherited field, with the base class's type,
        // and once here with the GetTasks.Callback type that onGetTasksSuccess needs.
        super.callback = callback;
        this.callback = callback;
        this.packId = packId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Execute petition
        Map<String, String> post = new HashMap<>();
        // The id travels as text, so pack 12 is sent as "12".
        post.put("id_pack", packId + "");
        try {
            String raw = Connect.getInstance().execute("Tasks/getTournamentTasks", post);
            // udpateData gets the raw text before any parsing, so it also sees error replies and
            // replies that are not valid JSON.
            udpateData(raw);

            // Convert raw to JSON
            JSONObject jData = new JSONObject(raw);

            // Is error?
            if(!ErrorManager.isError(jData)) { // SUCCESS
                // Get tournament tasks JSON
                JSONObject jTournamentTasks = Data.getInstance(jData).getJSONObject("tournament_tasks").toJSONObject();

                // Create the tournament tasks
                final DailyTasks dailyTasks = DailyTasksImpl.newInstance(jTournamentTasks);
                notifyOnGetTasksSuccess(dailyTasks);
            } else { // ERROR
                String message = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        } catch (Exception e) {
            // A network failure, a JSON parse failure or a missing key all end here, and the
            // exception message passed on may be null.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetTasksSuccess(final DailyTasks dailyTasks){
        mainThread.post(new Runnable() {
            @Override public void run() {
                callback.onGetTasksSuccess(dailyTasks);
            }
        });
    }
}
