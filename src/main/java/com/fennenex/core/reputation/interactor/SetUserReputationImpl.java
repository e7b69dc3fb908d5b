/*
 * Sends the chosen game id to Reputation/setUserReputation and notifies the callback on success.
 * execute sets gameId and the callback before handing this object to threadExecutor, since run
 * builds the post from them. The reply passes through udpateData and the server-error check.
 * onUserReputationSet is posted to mainThread only when ErrorManager finds no error, and
 * exceptions go to notifyOnConnectionError.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetUserReputationImpl extends InteractorImpl implements SetUserReputation {

    private SetUserReputationCallback callback;
    private int gameId;

    @Inject
    public SetUserReputationImpl() {
    }

    @Override
    public void execute(int gameId, SetUserReputationCallback callback) {
        super.callback = this.callback = callback;
        this.gameId = gameId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        // The int becomes text by concatenation, so game 7 is posted as id_juego=7.
        post.put("id_juego", "" + gameId);
        try {
            String raw = Connect.getInstance().execute("Reputation/setUserReputation", post);
            udpateData(raw);
            EmptyEntity response = gson.fromJson(raw, EmptyEntity.class);
            notifyStatusServerError(response);
            if (!ErrorManager.isError(response)) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUserReputationSet();
                    }
                });
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }
}
