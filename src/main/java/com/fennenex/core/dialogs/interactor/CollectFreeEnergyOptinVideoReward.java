/*
 * Contract that claims an energy amount as an opt-in video reward, sending metric data and a
 * security token; its callback extends Interactor.Callback.
 */
package com.fennenex.core.dialogs.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

public interface CollectFreeEnergyOptinVideoReward {

    void execute(MetricData metricData, Callback callback, int amount, String securityToken);

    interface Callback extends Interactor.Callback {
        void onCollectFreeEnergyOptinVideoReward();
    }
}
