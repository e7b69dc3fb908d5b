/*
 * Interactor that collects a reward and passes the resulting JSON to a callback that extends
 * Interactor.Callback.
 */
package com.fennenex.view.rewardcollector.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface CollectReward {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onCollectRewardSuccess(JSONObject jsonReward);
    }
}
