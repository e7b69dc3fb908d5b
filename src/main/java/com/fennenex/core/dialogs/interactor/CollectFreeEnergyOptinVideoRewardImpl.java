/*
 * Claims a free-energy reward from the server after an opt-in video. execute stores its arguments
 * and hands this object to threadExecutor. run then builds a signed POST from the amount, a
 * seconds timestamp, the security token and the metric data, and sends it to
 * "Advertisements/collectFreeEnergy". Only when the reply shows no error is success posted to
 * mainThread; I/O and JSON failures go to notifyOnConnectionError.
 */
package com.fennenex.core.dialogs.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.MetricData;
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

public class CollectFreeEnergyOptinVideoRewardImpl extends InteractorImpl implements CollectFreeEnergyOptinVideoReward {

    private CollectFreeEnergyOptinVideoReward.Callback callback;
    private MetricData metricData;
    private int amount;
    private String securityToken;

    @Override
    public void execute(final MetricData metricData, final CollectFreeEnergyOptinVideoReward.Callback callback, int amount, String securityToken) {
        // Both the inherited and the typed callback field point to the same listener.
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        this.amount = amount;
        this.securityToken = securityToken;
        // The fields must be set first, because run reads them on the executor's thread.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        long timestamp = System.currentTimeMillis() / 1000;
        // For example, amount 5 at second 1000 gives "5_1000".
        String hash = String.format("%s_%s", amount, timestamp);

        String hashResult = Functions.encriptar_chorizo(hash, Config.config_private_key_chorizo);

        String signatureResult = String.format("%s#%s", hashResult, securityToken);

        //Preparando los datos requeridos por la llamada HTTP.
        Map<String, String> datosPost = new HashMap<>();
        datosPost.put("hash", hashResult);
        datosPost.put("signature", Functions.sha1Hash(signatureResult));
        datosPost.put("provider", "appodeal");
        Type type = new TypeToken<HashMap<String, String>>(){
        }.getType();

        // Entries from metricData are copied in after hash, signature and provider, so a
        // same-named key overwrites them.
        HashMap<String, String> metricDataMap = gson.fromJson(metricData.toString(), type);

        for(Map.Entry<String, String> entry : metricDataMap.entrySet()) {
            datosPost.put(entry.getKey(), entry.getValue());
        }

        //Llamada a la api.
        String resultado;
        try {
            resultado = Connect.getInstance().execute("Advertisements/collectFreeEnergy", datosPost);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // A JSONException from udpateData ends run before any success callback.
            udpateData(resultado);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(resultado);
            notifyStatusServerError(json);

            if(!ErrorManager.isError(json))
                notifyOnUserVideoRewarded();

        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUserVideoRewarded(){
        // The callback is posted to mainThread rather than called on the executor's thread.
        mainThread.post(() -> callback.onCollectFreeEnergyOptinVideoReward());
    }
}
