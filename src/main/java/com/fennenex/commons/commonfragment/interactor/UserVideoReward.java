/*
 * Contract for crediting a watched video to the user, given an amount, a security token, metric
 * data and a callback.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

public interface UserVideoReward {

    void execute(int amount, String securityToken, MetricData metricData, Callback callback);

    interface Callback extends Interactor.Callback {
        void onUserVideoRewarded();
    }
}
