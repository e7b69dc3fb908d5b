// Stand-in for the Tapjoy SDK's connection core: keeps the context Tapjoy.connect was given (null before).
package com.tapjoy;

import android.content.Context;

public class TapjoyConnectCore {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
