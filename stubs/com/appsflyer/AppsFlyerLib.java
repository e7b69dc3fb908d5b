// Stand-in for the AppsFlyer attribution SDK: the AppsFlyer service is never reached, so nothing is
// tracked and asking for conversion data ends in onInstallConversionFailure.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    private static AppsFlyerLib instance;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) instance = new AppsFlyerLib();
        return instance;
    }

    public void setImeiData(String imei) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void setCustomerUserId(String customerUserId) {
    }

    public void startTracking(Application application, String devKey) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        listener.onInstallConversionFailure("AppsFlyer is not reachable");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public void sendDeepLinkData(Activity activity) {
    }
}
