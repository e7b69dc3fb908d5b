/*
 * Interactor that switches the improve notification setting using an Android Context. Both calls
 * report the resulting enabled state through the same callback method.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;

import com.fennenex.executor.Interactor;

public interface ImproveNotificationSwitcher {

    void execute(Context context, Callback callback);

    void loadNotificationState(Context context, Callback callback);

    interface Callback extends Interactor.Callback {
        void onImproveNotificationSwitched(boolean isEnabled);
    }
}
