/*
 * Interactor contract that adds a fan by fan code and hands the resulting SocialEntity to the
 * callback.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.executor.Interactor;

public interface AddFan {

    void execute(String fanCode, Callback callback);

    interface Callback extends Interactor.Callback {
        void onAddFan(SocialEntity socialEntity);
    }
}
