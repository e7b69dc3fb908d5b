/*
 * Interactor that asks the server for a sprint's prize on a background thread and reports the
 * result on the main thread. execute stores the callback and sprint id, then hands itself to
 * threadExecutor, which calls run. run posts the id to "Sprints/getPrize", passes the raw response
 * to udpateData, and parses it into PrizeSprintsEntity with gson. IO, JSON and other exceptions
 * are reported as connection errors, and an item flagged by ErrorManager goes to
 * onCollectPrizeError. On success, the callback receives the first footballer of the sprint's
 * random player list.
 */
package com.fennenex.core.sprints.sprintcollect.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.sprints.sprintcollect.model.PrizeSprintsEntity;
import com.fennenex.core.sprints.sprintcollect.model.SprintsEntity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CollectPrizeImpl extends InteractorImpl implements CollectPrize {

    private CollectPrize.Callback callback;
    private long sprintId;

    @Override
    public void execute(long sprintId, CollectPrize.Callback callback) {
        // The base class field is set as well as the typed local one; the local one is needed for
        // the prize-specific callback methods.
        super.callback = callback;
        this.callback = callback;
        this.sprintId = sprintId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {

        Map<String, String> post = new HashMap<>();
        // The id is sent as a decimal string, e.g. 42 becomes "42".
        post.put("id_sprint", sprintId + "");
        String response = null;
        try {
            response = Connect.getInstance().execute("Sprints/getPrize", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            // Returning here stops any parsing of a missing response.
            return;
        }

        try {
            udpateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final PrizeSprintsEntity item = gson.fromJson(response, PrizeSprintsEntity.class);
            // Runs for every parsed item, before the error check decides which branch is taken.
            notifyStatusServerError(item);

            if(!ErrorManager.isError(item)){
                final SprintsEntity sprint = item.getSprintsEntity();
                notifyOnCollectPrizeSuccess(sprint);
            } else {
                notifyOnCollectPrizeError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCollectPrizeError(){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectPrizeError();
            }
        });
    }

    private void notifyOnCollectPrizeSuccess(final SprintsEntity sprint) {
        // The footballer is picked on the worker thread, and only the callback call is posted to
        // the main thread.
        final Footballer collectedFootballer = collectedFootballer(sprint);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectPrizeSuccess(collectedFootballer);
            }
        });
    }

    /**
     * Returns null when the sprint or its list is null or the list is empty; for a list of three
     * players, it returns the first.
     */
    private Footballer collectedFootballer(SprintsEntity sprint) {
        Footballer collectedFootballer = null;
        if(sprint != null && sprint.getRandomPlayerList() != null && sprint.getRandomPlayerList().size() > 0){
            collectedFootballer = sprint.getRandomPlayerList().get(0);
        }
        return collectedFootballer;
    }
}
