/*
 * Interactor contract that collects the fan reward for a given fan count and returns the resulting
 * SocialEntity.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.executor.Interactor;

public interface CollectReward {

    void execute(int fansSize, Callback callback);

    interface Callback extends Interactor.Callback {
        void onCollectReward(SocialEntity socialEntity);
    }
}
