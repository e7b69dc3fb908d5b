// Stand-in for the vendored wappier SDK's missing install referrer receiver: keeps the Play Store's
// install referrer and the download time in the SDK's preferences, where Wappier reads them.
package sdk.wappier.com.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DebugLog;
import unnamed.SessionStorage;

public class WappierReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) return;
        String referrer = intent.getStringExtra("referrer");
        DebugLog.d("Install referrer: " + referrer);
        SessionStorage storage = new SessionStorage(context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE));
        storage.putString("referrer", referrer);
        storage.putBoolean("referrer_set", true);
        storage.putString("downloaded timestamp", String.valueOf(System.currentTimeMillis()));
    }
}
