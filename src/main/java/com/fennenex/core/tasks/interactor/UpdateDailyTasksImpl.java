/*
 * Asks the server for the user's daily tasks on a background thread and tells the callback when
 * the reply holds no error. The steps match the cancel interactor: request, udpateData on the raw
 * response, reparse, status report, and success posted to the main thread. A network or JSON
 * failure is reported through notifyOnConnectionError.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDailyTasksImpl extends InteractorImpl implements UpdateDailyTasks {
    private UpdateDailyTasks.Callback callback;

    @Override
    public void execute(UpdateDailyTasks.Callback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String response;
        try {
            // No parameter map is passed; the endpoint name alone selects the request.
            response = Connect.getInstance().execute("Tasks/postUserDailyTasks", null);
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
            notifyStatusServerError(jData);

            // Success is posted only after the status report, and only when ErrorManager sees no
            // error in the same JSON object.
            if(!ErrorManager.isError(jData)) {
                notifyOnUpdateDailyTasksSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUpdateDailyTasksSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateDailyTasks();
            }
        });
    }
}
