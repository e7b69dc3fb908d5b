/*
 * Use case that sends metric data with a player id and level and returns raw JSON; the callback
 * sits between the data arguments rather than last.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface ImprovePlayerRegisterOptinVideoReward {
    void execute(MetricData metricData, Callback callback, int idPlayer, int level);

    interface Callback extends Interactor.Callback {
        void onImprovePlayerRegisterOptinVideoReward(JSONObject jData);
    }
}
