/*
 * Use case whose only input is its callback; the result arrives as an unparsed JSONObject through
 * onRewardCollected.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetDailyReward {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onRewardCollected(JSONObject jData);
    }
}
