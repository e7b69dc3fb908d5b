/*
 * Use case that sends metric data for a given job id and returns raw JSON; as in the other opt-in
 * reward calls, the callback comes before the id.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface JobRegisterOptinVideoReward {
    void execute(MetricData metricData, Callback callback, int jobId);

    interface Callback extends Interactor.Callback {
        void onJobRegisterOptinVideoReward(JSONObject jData);
    }
}
