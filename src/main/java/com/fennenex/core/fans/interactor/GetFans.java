/*
 * Interactor contract that loads the user's social data and delivers it as a SocialEntity.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.executor.Interactor;

public interface GetFans {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetFans(SocialEntity socialEntity);
    }
}
