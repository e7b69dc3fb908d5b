// Stand-in for the myTarget ads SDK's logger that the first commit's com.my.target.BrowserView uses:
// writes to the device log.
package com.my.target;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("MyTarget", message);
    }
}
