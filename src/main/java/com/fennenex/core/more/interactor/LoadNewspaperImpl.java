/*
 * Fetches newspaper data from the server off the main thread and returns the news array to the
 * caller on the main thread. execute stores the callback and hands this object to threadExecutor,
 * which calls run. run reads the raw response once through Gson to check for an error status, then
 * parses the same text again as JSON to pull out the Newspaper array.
 */
package com.fennenex.core.more.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.more.model.LoadNewspaperResponse;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadNewspaperImpl extends InteractorImpl implements LoadNewspaper {

    private LoadNewspaperCallback callback;

    private Gson gson = new GsonBuilder().create();

    @Override
    public void execute(LoadNewspaperCallback callback) {
        super.callback = callback;
        // The typed field is the one notifyNewspaperLoaded calls; the inherited field is set
        // alongside it.
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String result = null;
        // Network failures and malformed responses both go to notifyOnConnectionError and end the
        // run without a success callback.
        try {
            result = Connect.getInstance().execute("Newspaper/getData", null);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        LoadNewspaperResponse loadNewspaperResponse;
        try {
            loadNewspaperResponse = gson.fromJson(result, LoadNewspaperResponse.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        notifyStatusServerError(loadNewspaperResponse);
        // Only a response that ErrorManager does not flag reaches extraction; on a JSONException
        // the trace is printed and no callback is made.
        if (!ErrorManager.isError(loadNewspaperResponse)) {
            try {
                JSONObject receivedData = new JSONObject(result);
                notifyNewspaperLoaded(Data.getInstance(receivedData).getJSONArray("Newspaper").toJSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyNewspaperLoaded(final JSONArray jNews) {
        // Posting moves the callback onto the main thread; jNews is final so the runnable can
        // capture it.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onNewspaperLoaded(jNews);
            }
        });
    }
}
