/*
 * Claims the reward for a watched video by posting a signed request to
 * Advertisements/collectFreeCoins on the executor thread. execute stores the amount, token, metric
 * data and callback in fields. run then builds the hash and signature and merges the metric fields
 * into the POST map. After sending, it follows the same path as the other interactors: udpateData,
 * a server status check, and a main-thread success post only when no error is found.
 */
package com.fennenex.commons.commonfragment.interactor;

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

public class UserVideoRewardImpl extends InteractorImpl implements UserVideoReward {

    private UserVideoReward.Callback callback;
    private int amount;
    private String securityToken;
    private MetricData metricData;

    @Override
    public void execute(int amount, String securityToken, MetricData metricData, UserVideoReward.Callback callback) {
        super.callback = this.callback = callback;
        this.amount = amount;
        this.securityToken = securityToken;
        this.metricData = metricData;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Unix time in seconds; with amount 50 and timestamp t, the string hashed next is "50_t".
        long timestamp = System.currentTimeMillis() / 1000;
        String hash = Functions.encriptar_chorizo(String.format("%s_%s", amount, timestamp), Config.config_private_key_chorizo);
        // The signature joins that hash and the security token with '#', and only its SHA-1 digest
        // is sent, so the token is not placed in the map directly.
        String signature = String.format("%s#%s", hash, securityToken);

        Map<String, String> post = new HashMap<>();
        post.put("hash", hash);
        post.put("signature", Functions.sha1Hash(signature));
        post.put("provider", "appodeal");

        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // metricData must be non-null, and its toString must give a JSON object of string values.
        // Its keys are added last, so any that share a name with hash, signature or provider
        // replace those entries.
        Map<String, String> metricDataMap = gson.fromJson(metricData.toString(), type);
        for (Map.Entry<String, String> entry : metricDataMap.entrySet())
            post.put(entry.getKey(), entry.getValue());

        String response;
        try {
            response = Connect.getInstance().execute("Advertisements/collectFreeCoins", post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            udpateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            JSONObject jData = new JSONObject(response);
            notifyStatusServerError(jData);

            if(!ErrorManager.isError(jData))
                mainThread.post(() -> callback.onUserVideoRewarded());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }
}
