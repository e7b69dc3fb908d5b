/*
 * Requests Users/getData with no POST parameters on the executor thread and hands the response to
 * the inherited udpateData. It then posts onUserRefreshed to the main thread when the parsed
 * response carries no server error. Network and JSON failures end the run through
 * notifyOnConnectionError.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRefreshImpl extends InteractorImpl implements UserRefresh {
    private UserRefresh.Callback callback;

    @Override
    public void execute(UserRefresh.Callback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String response;
        try {
            response = Connect.getInstance().execute("Users/getData", null);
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
            // Every parsed response is checked for a server status error; success is posted only
            // when ErrorManager.isError is false.
            notifyStatusServerError(jData);

            if(!ErrorManager.isError(jData))
                mainThread.post(() -> callback.onUserRefreshed());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }
}
