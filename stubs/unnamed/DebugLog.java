// Stand-in for the vendored wappier SDK's missing debug log: writes to the device log under the tag
// "Wappier" while enabled (the app's "wappier_debug" meta-data); errors are always written.
package unnamed;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "Wappier";
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void d(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void i(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
