// Stand-in for the Fabric SDK's kit starter: no service is reached; it only records that it was set up.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void with(Context context, Object... kits) {
        initialized = true;
    }
}
