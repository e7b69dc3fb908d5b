/*
 * Records that the daily-reward video was watched. execute stores the metric data and the
 * callback, then hands this object to the thread executor, which calls run. run turns the metric
 * data into POST parameters, adds a hash built from the current user's id, and posts them to the
 * advertisements endpoint. It passes the raw response to udpateData and, only if the JSON parses
 * and has no error, posts it to the callback on the main thread. IO and JSON failures end the run
 * through notifyOnConnectionError.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyBonusRegisterOptinVideoRewardImpl extends InteractorImpl implements DailyBonusRegisterOptinVideoReward {

    private MetricData metricData;
    /**
     * This typed callback is kept for the success call; the inherited super.callback is set from
     * the same object in execute.
     */
    private DailyBonusRegisterOptinVideoReward.Callback callback;

    @Override
    public void execute(MetricData metricData, DailyBonusRegisterOptinVideoReward.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;

        // run executes through the thread executor rather than on the caller's thread, so run
        // should be reached only via execute, after both fields are set.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // --------------
        // EXECUTE
        // --------------
        Map<String, String> post = new HashMap<>();

        // params
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // The metric data's string form is parsed as a flat JSON object whose values are all
        // strings; each entry becomes one POST parameter.
        Map<String, String> dataParams = gson.fromJson(metricData.toString(), type);
        for (Map.Entry<String, String> e : dataParams.entrySet()){
            post.put(e.getKey(), e.getValue());
        }

        // Hash
        String data = String.format("%s", UserManager.getInstance().getUser().getId());
        // The hash input is just the user id as text, encoded with the configured key; putting it
        // after the metric entries means a "hash" key in the metric data is overwritten.
        String hash = Functions.encriptar_chorizo(data, Config.config_private_key_chorizo);
        post.put("hash", hash);

        String response = "";
        try {
            // PETICION
            response = Connect.getInstance().execute("Advertisements/registerDailyRewardVideoWatched", post);
        } catch (IOException ioe) {
            //notificamos el error
            notifyOnConnectionError(ioe.getMessage());

            //terminamos la ejecucion
            return;
        }

        // --------------
        // SAVE DATA
        // --------------

        try {
            //actualizamos los datos
            udpateData(response);
        } catch (JSONException e) {
            //notificamos el error
            notifyOnConnectionError(e.getMessage());

            //terminamos la ejecucion
            return;
        }

        // --------------
        // CREATE INSTANCES
        // --------------
        try {
            // contructor json de datos
            JSONObject jData = new JSONObject(response);

            // error?
            notifyStatusServerError(jData);

            // si existe algún error no notificamos
            if (!ErrorManager.isError(jData))
                mainThread.post(() -> callback.onDailyBonusRegisterOptinVideoReward(jData));

        } catch (JSONException e) {
            // A response that is not valid JSON reaches the callback only as a connection error.
            e.printStackTrace();
            //notificamos el fallo en la conexion
            notifyOnConnectionError(e.getMessage());
        }
    }
}
