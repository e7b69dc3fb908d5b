/*
 * Reads or toggles a per-user boolean in the default SharedPreferences and reports each outcome to
 * a callback posted through mainThread. On a toggle it also sends the new value to the server
 * through Connect. execute and loadNotificationState store the context and callback and set
 * hasToSwitch before handing this object to threadExecutor. run reads the stored value and either
 * reports it or saves its inverse. A toggle is optimistic: disk and callback are updated first,
 * and a failed server call later forces both to false.
 */
package com.fennenex.core.settings.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.connect.Connect;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeAgentsNotificationSwitcherImpl extends InteractorImpl implements FreeAgentsNotificationSwitcher {

    private String notificationKey;
    private boolean hasToSwitch;
    private FreeAgentsNotificationSwitcher.Callback callback;
    private Context context;

    public FreeAgentsNotificationSwitcherImpl() {
        // Per-user key, fixed when the object is built. For example, user id 7 gives
        // "push_subastas_7". UserManager must already hold a user at construction.
        notificationKey = "push_subastas_" + UserManager.getInstance().getUser().getId();
    }

    @Override
    public void run() {
        boolean notificationState = getNotificationState();
        if (hasToSwitch)
            saveNotificationState(!notificationState);
        else
            notifyFreeAgentsNotificationSwitched(notificationState);
    }

    private void saveNotificationState(boolean notificationState) {
        // Disk and callback are updated before the blocking network call, so the switch reflects
        // the change at once. As a result, when the server call fails the callback fires twice:
        // first with the new value, then with false.
        saveNotificationStateOnDisk(notificationState);
        notifyFreeAgentsNotificationSwitched(notificationState);
        saveNotificationStateOnServer(notificationState);
    }

    private void saveNotificationStateOnServer(boolean notificationState) {
        Map<String, String> post = new HashMap<>();
        post.put("op", "activar");
        post.put("item", "subastas");
        post.put("estado", notificationState ? "1" : "0");
        try {
            String raw = Connect.getInstance().execute("ajustes.php", post);
            JSONObject jResponse = new JSONObject(raw);
            // A response that parses but that ErrorManager.isError flags is handled like an IO or
            // JSON parse exception, taking the same fallback path.
            if (ErrorManager.isError(jResponse))
                notifyErrorWhileSaving();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            notifyErrorWhileSaving();
        }
    }

    private void saveNotificationStateOnDisk(boolean notificationState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(notificationKey, notificationState).apply();
    }

    // When the server rejects the change, the notification falls back to disabled
    private void notifyErrorWhileSaving() {
        saveNotificationStateOnDisk(false);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFreeAgentsNotificationSwitched(false);
            }
        });
    }

    private void notifyFreeAgentsNotificationSwitched(final boolean isEnabled) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFreeAgentsNotificationSwitched(isEnabled);
            }
        });
    }

    private boolean getNotificationState() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as enabled, so the first toggle stores false and sends "0" to the
        // server.
        return preferences.getBoolean(notificationKey, true);
    }

    @Override
    public void execute(Context context, FreeAgentsNotificationSwitcher.Callback callback) {
        this.hasToSwitch = true;
        this.context = context;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void loadNotificationState(Context context, FreeAgentsNotificationSwitcher.Callback callback) {
        this.hasToSwitch = false;
        this.context = context;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
