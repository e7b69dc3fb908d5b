/*
 * Tells the server that a reward video was watched for a player's level-up. run copies the metric
 * data into the request parameters, adds a hash over player id, level and user id, and calls
 * Advertisements/registerLevelUpPlayerRewardVideoWatched. It then passes the reply to udpateData
 * and parses it as a JSONObject. A failure at any step stops the flow and is reported as a
 * connection error. A reply not flagged by ErrorManager is handed unchanged to the callback on the
 * main thread.
 */
package com.fennenex.core.improve.interactor;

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

public class ImprovePlayerRegisterOptinVideoRewardImpl extends InteractorImpl implements ImprovePlayerRegisterOptinVideoReward {

    private ImprovePlayerRegisterOptinVideoReward.Callback callback;
    private MetricData metricData;
    private int idPlayer;
    private int level;

    @Override
    public void execute(MetricData metricData, ImprovePlayerRegisterOptinVideoReward.Callback callback, int idPlayer, int level) {
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        this.idPlayer = idPlayer;
        this.level = level;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> get = new HashMap<>();
        final Type tipoMap = new TypeToken<HashMap<String, String>>(){}.getType();
        // The string form of metricData is read as JSON into a String-to-String map, and every
        // entry becomes a request parameter.
        Map<String, String> metricDataMap = gson.fromJson(metricData.toString(), tipoMap);
        for(Map.Entry<String, String> entry : metricDataMap.entrySet()){
            get.put(entry.getKey(), entry.getValue());
        }

        // For player 12, level 3 and user 7 the input is "12_3_7". Any "hash" entry copied from
        // the metric data is replaced in the next step.
        String clave = String.format("%s_%s_%s", idPlayer, level, UserManager.getInstance().getUser().getId());
        String md5 = Functions.encriptar_chorizo(clave, Config.config_private_key_chorizo);
        get.put("hash", md5);

        String datos;
        try {
            datos = Connect.getInstance().execute("Advertisements/registerLevelUpPlayerRewardVideoWatched", get);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            udpateData(datos);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final JSONObject jDatos = new JSONObject(datos);
            notifyStatusServerError(jDatos);
            if(!ErrorManager.isError(jDatos)) {
                mainThread.post(() -> callback.onImprovePlayerRegisterOptinVideoReward(jDatos));
            }
        } catch (JSONException e) {
            // Of the three failure points, only this parse failure also prints its stack trace.
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }

    }
}
