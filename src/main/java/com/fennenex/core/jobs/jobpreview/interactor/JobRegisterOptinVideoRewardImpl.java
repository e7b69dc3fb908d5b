/*
 * Reports to the server that a job reward video was watched and passes the server reply to the
 * caller. execute stores the metric data, the callback and the job id, then runs the interactor on
 * the thread executor. Its run flattens the metric data into the request, adds a hash of the job
 * and user ids and posts it. Each stage (request, data update and reply parsing) reports its own
 * failure through notifyOnConnectionError and stops.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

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

public class JobRegisterOptinVideoRewardImpl extends InteractorImpl implements JobRegisterOptinVideoReward {

    private JobRegisterOptinVideoReward.Callback callback;
    private MetricData metricData;
    private int jobId;

    @Override
    public void execute(MetricData metricData, JobRegisterOptinVideoReward.Callback callback, int jobId) {
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        this.jobId = jobId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {

        Map<String, String> post = new HashMap<>();

        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // The string form of metricData is read as a flat JSON object of string values and copied
        // field by field into the request.
        Map<String, String> metricDataMap = gson.fromJson(metricData.toString(), type);

        for (Map.Entry<String, String> entry : metricDataMap.entrySet()) {
            post.put(entry.getKey(), entry.getValue());
        }

        // For job 7 and user 42 the string to hash is "7_42".
        String unhashed = String.format("%s_%s", jobId, UserManager.getInstance().getUser().getId());
        String hashed = Functions.encriptar_chorizo(unhashed, Config.config_private_key_chorizo);
        post.put("hash", hashed);

        String raw;
        try {
            raw = Connect.getInstance().execute("Advertisements/registerJobRewardVideoWatched",
                                                post);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            udpateData(raw);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            JSONObject jData = new JSONObject(raw);

            notifyStatusServerError(jData);

            if (!ErrorManager.isError(jData)) {
                // Success delivers the whole parsed reply, not a model object.
                mainThread.post(() -> callback.onJobRegisterOptinVideoReward(jData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }
}
