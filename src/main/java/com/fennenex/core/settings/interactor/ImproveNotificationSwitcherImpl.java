/*
 * Keeps a per-user on/off flag in the default SharedPreferences and reports it to a callback
 * posted through mainThread. Callers pick the mode with execute (toggle) or loadNotificationState
 * (read only). Both save the context and callback in fields, set hasToSwitch and pass this object
 * to threadExecutor. Its call to run reads the flag and then either stores its inverse or reports
 * it unchanged.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class ImproveNotificationSwitcherImpl extends InteractorImpl implements ImproveNotificationSwitcher {

    private String notificationKey;
    private boolean hasToSwitch;
    private ImproveNotificationSwitcher.Callback callback;
    private Context context;

    public ImproveNotificationSwitcherImpl() {
        // The key is derived once from the user id, so each user on the device has a separate
        // flag. For example, id 42 gives "push_mejora_42".
        notificationKey = "push_mejora_" + UserManager.getInstance().getUser().getId();
    }

    @Override
    public void run() {
        boolean notificationState = getNotificationState();
        if (hasToSwitch)
            saveNotificationState(!notificationState);
        else
            notifyImproveNotificationSwitched(notificationState);
    }

    private void saveNotificationState(boolean notificationState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(notificationKey, notificationState).apply();
        notifyImproveNotificationSwitched(notificationState);
    }

    private void notifyImproveNotificationSwitched(final boolean isEnabled) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onImproveNotificationSwitched(isEnabled);
            }
        });
    }

    private boolean getNotificationState() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Absent keys default to true, so a first toggle writes false and reports false.
        return preferences.getBoolean(notificationKey, true);
    }

    @Override
    public void execute(Context context, ImproveNotificationSwitcher.Callback callback) {
        this.hasToSwitch = true;
        this.context = context;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void loadNotificationState(Context context, ImproveNotificationSwitcher.Callback callback) {
        this.hasToSwitch = false;
        this.context = context;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
