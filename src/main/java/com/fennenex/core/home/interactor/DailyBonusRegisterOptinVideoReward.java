/*
 * Asynchronous use case that takes metric data and returns a raw JSON result through a callback
 * that also extends the shared interactor callback.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface DailyBonusRegisterOptinVideoReward {

    void execute(MetricData metricData, Callback callback);

    interface Callback extends Interactor.Callback {
        void onDailyBonusRegisterOptinVideoReward(JSONObject jData);
    }
}
