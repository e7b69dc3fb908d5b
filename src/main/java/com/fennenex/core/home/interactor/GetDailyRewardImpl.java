/*
 * Collects the daily bonus. execute stores the callback and schedules run on the thread executor.
 * run posts op=recoger to the daily bonus script and passes the response to udpateData. If the
 * JSON has no error, it is delivered to onRewardCollected on the main thread. IO and JSON failures
 * stop the run through notifyOnConnectionError, so at most one outcome reaches the caller per
 * path.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDailyRewardImpl extends InteractorImpl implements GetDailyReward {

    private GetDailyReward.Callback callback;

    {
        // The instance initializer sets this bit in the inherited flags for every instance, before
        // execute is ever called.
        flags |= 0x40;
    }

    @Override
    public void run() {
        // --------------
        // EXECUTE
        // --------------
        Map<String, String> params = new HashMap<>();
        params.put("op", "recoger");

        String response = "";
        try {
            // PETICION
            response = Connect.getInstance().execute("daily_bonus.php", params);
        } catch (IOException ioe) {
            // notificamos el error
            notifyOnConnectionError(ioe.getMessage());

            // terminamos la ejecucion
            return;
        }

        // --------------
        // SAVE DATA
        // --------------

        try {
            // actualizamos los datos
            udpateData(response);
        } catch (JSONException e) {
            // notificamos el error
            notifyOnConnectionError(e.getMessage());

            // terminamos la ejecucion
            return;
        }

        // --------------
        // CREATE INSTANCES
        // --------------

        try {
            // constructor json de datos
            JSONObject jData = new JSONObject(response);

            // error?
            notifyStatusServerError(jData);

            // si existe algún error no notificamos
            if (!ErrorManager.isError(jData))
                notifyDailyRewardCollected(jData);

        } catch (JSONException e) {
            // After the stack trace is printed, the parse failure is reported the same way as a
            // network failure.
            e.printStackTrace();
            //notificamos el fallo en la conexion
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * The call is posted to the main thread because run executes on a worker thread; jData is
     * final so the anonymous Runnable can capture it.
     */
    private void notifyDailyRewardCollected(final JSONObject jData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardCollected(jData);
            }
        });
    }

    @Override
    public void execute(GetDailyReward.Callback callback) {
        // Both the inherited and the typed callback fields are filled before the worker starts, so
        // both the error paths and the success path have a receiver.
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }

}
