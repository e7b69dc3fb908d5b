/*
 * Asks the server to level up a footballer in a chosen training gap and reports success on the
 * main thread. run follows the same request, udpateData, parse and error-check path as the finish
 * interactor. It calls PlayerLevelUp/levelUpPlayer and also sends the gap as a slot.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.improve.model.PlayerLevelUpEntity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class ImproveFootballerImpl extends InteractorImpl implements ImproveFootballer {

    private ImproveFootballer.Callback callback;
    private Footballer footballer;
    private int gapPosition;

    @Override
    public void execute(Footballer footballer, int gapPosition, final ImproveFootballer.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.footballer = footballer;
        this.gapPosition = gapPosition;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("id_jugador", "" + footballer.getId());
        // The server slot is one-based while gapPosition is zero-based, so gap 0 is sent as slot
        // "1" and gap 2 as slot "3".
        post.put("slot", "" + (gapPosition + 1));

        try {
            String datos = Connect.getInstance().execute("PlayerLevelUp/levelUpPlayer", post);
            udpateData(datos);
            PlayerLevelUpEntity playerLevelUpEntity = gson.fromJson(datos, PlayerLevelUpEntity.class);
            // Status errors go to the base class first, and only a reply that ErrorManager does
            // not flag reaches the success callback.
            notifyStatusServerError(playerLevelUpEntity);
            if(!ErrorManager.isError(playerLevelUpEntity)) {
                notifyOnLevelUpFootballer();
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnLevelUpFootballer() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onImproveFootballerSuccess(gapPosition, footballer);
            }
        });
    }
}
