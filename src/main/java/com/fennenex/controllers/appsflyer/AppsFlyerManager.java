/*
 * Contract for the AppsFlyer wrapper: set up with device and customer ids, start tracking with a
 * key, listen for conversion data, track named events and pass deep-link data.
 */
package com.fennenex.controllers.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface AppsFlyerManager {

    void initialize(String imei, String androID, String customerId);

    void startTracking(Application application, String key);

    void registerConversionListener(Context context);

    JSONObject getConversionData();

    void trackEvent(Context context, String eventName, Map<String, Object> eventData);

    void sendDeepLinkData(Activity activity);
}
