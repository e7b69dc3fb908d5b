// Stand-in for the Tapjoy offerwall SDK: the Tapjoy service is never reached, so every connect
// attempt ends in onConnectFailure and nothing is tracked.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {

    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags,
                                  TJConnectListener listener) {
        TapjoyConnectCore.context = context;
        if (listener != null) listener.onConnectFailure();
        return false;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void setUserLevel(int userLevel) {
    }

    public static void trackPurchase(String skuDetails, String purchaseData, String dataSignature,
                                     String campaignId) {
    }
}
