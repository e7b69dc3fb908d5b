/*
 * Reads or toggles a per-user boolean in the default SharedPreferences and reports the result to a
 * callback posted through mainThread. execute and loadNotificationState each store the context and
 * callback in fields, set hasToSwitch, and hand this object to threadExecutor. run then reads the
 * stored value and either writes its inverse or just reports it. Because the request lives in
 * fields, one instance serves one request at a time.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

public class FansNotificationSwitcherImpl extends InteractorImpl implements FansNotificationSwitcher {

    /**
     * Built once per instance from the current user's id, so each user on the device has a
     * separate setting. For example, id 42 gives "push_socios_42". The constructor needs
     * UserManager to already hold a user.
     */
    private String notificationKey;
    private boolean hasToSwitch;
    private FansNotificationSwitcher.Callback callback;
    private Context context;

    public FansNotificationSwitcherImpl() {
        notificationKey = "push_socios_" + UserManager.getInstance().getUser().getId();
    }

    @Override
    public void run() {
        boolean notificationState = getNotificationState();
        if (hasToSwitch)
            saveNotificationState(!notificationState);
        else
            notifyFansNotificationSwitched(notificationState);
    }

    private void saveNotificationState(boolean notificationState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(notificationKey, notificationState).apply();
        notifyFansNotificationSwitched(notificationState);
    }

    private void notifyFansNotificationSwitched(final boolean isEnabled) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFansNotificationSwitched(isEnabled);
            }
        });
    }

    private boolean getNotificationState() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as enabled, so the first toggle stores false and reports false.
        return preferences.getBoolean(notificationKey, true);
    }

    @Override
    public void execute(Context context, FansNotificationSwitcher.Callback callback) {
        this.hasToSwitch = true;
        this.context = context;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void loadNotificationState(Context context, FansNotificationSwitcher.Callback callback) {
        this.hasToSwitch = false;
        this.context = context;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
