/*
 * Runs a background request that reports a deep link id to the server, then hands the result back
 * through a callback. execute stores the id and callback and queues this object on the thread
 * executor; run then calls the remote endpoint, updates global data from the response, and checks
 * it for server errors. The success callback is posted to the main thread only when the response
 * holds no error.
 */
package com.fennenex.data.deeplink.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessLinkImpl extends InteractorImpl implements ProcessLink {

    private int deepLinkId;
    private ProcessLink.Callback callback;

    @Override
    public void run() {
        Connect connect;
        Map<String, String> params = new HashMap<String, String>();
        params.put("deep_link_id", deepLinkId + "");

        String response = "";
        connect = Connect.getInstance();
        try {
            // A network failure reports a connection error and stops here, so neither data updates
            // nor callbacks follow.
            response  = connect.execute("DeepLinks/processLink", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // Setteamos la informacion del response en los datos globales
        try {
            // Global data is updated before the error check below, so it is applied even if the
            // response later turns out to carry a server error.
            udpateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        JSONObject jData = new JSONObject();
        try {
            // If this parse fails, jData stays an empty object, and the error checks below still
            // run on it after the connection error is reported.
            jData = new JSONObject(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            e.printStackTrace();
        }

        notifyStatusServerError(jData);
        if(!ErrorManager.isError(jData)){
            notifyProcessedLink();
        }
    }
    private void notifyProcessedLink() {
        // Posting puts the callback on the main thread rather than the executor thread that runs
        // run().
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onProccesedLink();
            }
        });
    }

    @Override
    public void execute(int deepLinkId, ProcessLink.Callback callback) {
        // The same callback is stored on the base class, whose notify helpers are used above, and
        // in this class's own field for notifyProcessedLink.
        super.callback = callback;
        this.callback = callback;
        this.deepLinkId = deepLinkId;
        threadExecutor.run(this);
    }
}
