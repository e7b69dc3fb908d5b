/*
 * Asks the server to unlock a tournament pack and tells an UnlockPack.Callback whether it worked.
 * execute stores the pack id and callback in both the inherited and the typed field, then passes
 * this object to threadExecutor to run. run posts the "desbloquear_social" operation to
 * torneos.php and passes the raw reply to udpateData. A reply that is not an error leads to
 * onUnlockPackSuccess on mainThread. An error reply's "mensaje", or any exception message, goes to
 * notifyOnConnectionError.
 */
package com.fennenex.view.unlocktournaments.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnlockPackImpl extends InteractorImpl implements UnlockPack {

    private UnlockPack.Callback callback;

    private int packId;

    @Override
    public void execute(int packId, UnlockPack.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.packId = packId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Execute petition
        Map<String, String> post = new HashMap<>();
        // The op value picks which operation torneos.php carries out, and the pack id goes with
        // it.
        post.put("op", "desbloquear_social");
        post.put("id_pack", packId + "");
        try {
            String raw = Connect.getInstance().execute("torneos.php", post);
            udpateData(raw);

            // Convert raw to JSON
            JSONObject jData = new JSONObject(raw);

            // Is error?
            if(!ErrorManager.isError(jData)) { // SUCCESS
                // On success nothing is read from the reply, and the callback gets no data.
                notifyOnUnlockPackSuccess();
            } else { // ERROR
                String message = Data.getInstance(jData).getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUnlockPackSuccess(){
        mainThread.post(new Runnable() {
            @Override public void run() {
                callback.onUnlockPackSuccess();
            }
        });
    }
}
