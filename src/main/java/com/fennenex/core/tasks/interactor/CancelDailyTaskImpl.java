/*
 * Sends a request to dismiss one daily task on a background thread and reports the result through
 * a callback. execute stores the task and the callback, then hands this object to threadExecutor.
 * run posts the task id, passes the raw response to udpateData, and parses the response again. It
 * then reports any server status error, and posts success to the main thread only when
 * ErrorManager finds no error. An IOException or JSONException at any step is reported through
 * notifyOnConnectionError instead.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelDailyTaskImpl extends InteractorImpl implements CancelDailyTask {
    private CancelDailyTask.Callback callback;
    private DailyTask dailyTask;

    @Override
    public void execute(DailyTask dailyTask, CancelDailyTask.Callback callback) {
        // The callback is stored in the inherited field used by the shared notifiers and in this
        // class's typed field, which the success notice reads.
        super.callback = this.callback = callback;
        this.dailyTask = dailyTask;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // Concatenating with an empty string sends the id as its decimal text, so an id of 42 is
        // posted as "42".
        post.put("id", dailyTask.getId() + "");

        String response;
        try {
            response = Connect.getInstance().execute("Tasks/dismissUserDailyTask", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            udpateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            JSONObject jData = new JSONObject(response);
            // The status report runs on every parsed response, so a server error reaches the
            // callback even though success is then skipped.
            notifyStatusServerError(jData);

            if(!ErrorManager.isError(jData)) {
                notifyOnCancelDailyTasksSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCancelDailyTasksSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelDailyTaskSuccess();
            }
        });
    }
}
