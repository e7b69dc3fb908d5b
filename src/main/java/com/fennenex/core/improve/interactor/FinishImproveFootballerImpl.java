/*
 * Asks the server to finish a footballer's level-up and reports success on the main thread.
 * execute stores its arguments and hands this object to threadExecutor, which then calls run. run
 * posts the footballer id, passes the reply to udpateData, parses it into a PlayerLevelUpEntity
 * and checks it with ErrorManager.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.improve.model.PlayerLevelUpEntity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class FinishImproveFootballerImpl extends InteractorImpl implements FinishImproveFootballer {

    private FinishImproveFootballer.Callback callback;
    private Footballer footballer;

    @Override
    public void execute(Footballer footballer, FinishImproveFootballer.Callback callback) {
        // The base class keeps its own callback field, so both are set before the work starts.
        super.callback = callback;
        this.callback = callback;
        this.footballer = footballer;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("id_jugador", "" + footballer.getId());

        try {
            String datos = Connect.getInstance().execute("PlayerLevelUp/finishLevelUp", post);
            udpateData(datos);
            PlayerLevelUpEntity playerLevelUpEntity = gson.fromJson(datos, PlayerLevelUpEntity.class);
            notifyStatusServerError(playerLevelUpEntity);
            if(!ErrorManager.isError(playerLevelUpEntity)) {
                notifyOnFinishImproveFootballer();
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnFinishImproveFootballer() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinishImproveFootballerSuccess(footballer);
            }
        });
    }
}
