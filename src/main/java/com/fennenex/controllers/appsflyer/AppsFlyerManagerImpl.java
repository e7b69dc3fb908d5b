/*
 * Wraps the AppsFlyer SDK singleton behind AppsFlyerManager. Sending device and customer ids,
 * starting tracking and logging events happen only while Config.config_appsflyer_abierto is set,
 * but the conversion listener and deep-link forwarding run whatever its value. Install conversion
 * data arrives through a callback, is kept as a JSONObject, and is handed out by
 * getConversionData, which returns null until that callback has fired. Each callback writes its
 * data or error to the log under the "appsflyer" tag.
 */
package com.fennenex.controllers.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

import java.util.Map;

import org.json.JSONObject;

class AppsFlyerManagerImpl implements AppsFlyerManager {

    private AppsFlyerLib appsFlyerLib;
    private JSONObject conversionData;

    AppsFlyerManagerImpl() {
        appsFlyerLib = AppsFlyerLib.getInstance();
    }

    @Override
    public void initialize(String imei, String androID, String customerId) {
        if (Config.config_appsflyer_abierto) {
            appsFlyerLib.setImeiData(imei);
            appsFlyerLib.setAndroidIdData(androID);
            appsFlyerLib.setCustomerUserId(customerId);
        }
    }

    @Override
    public void startTracking(Application application, String key) {
        if (Config.config_appsflyer_abierto) {
            appsFlyerLib.startTracking(application, key);
        }
    }

    @Override
    public void registerConversionListener(Context context) {
        appsFlyerLib.registerConversionListener(context, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> originalConversionData) {
                // Each successful callback replaces the stored data; failures leave the last value
                // in place.
                conversionData = new JSONObject(originalConversionData);
                Functions.myLog("appsflyer", originalConversionData.toString());
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Functions.myLog("appsflyer", errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Functions.myLog("appsflyer", attributionData.toString());
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Functions.myLog("appsflyer", errorMessage);
            }
        });
    }

    @Override
    public JSONObject getConversionData() {
        // Null until install conversion data has been delivered to the listener.
        return conversionData;
    }

    @Override
    public void trackEvent(Context context, String eventName, Map<String, Object> eventData) {
        if (Config.config_appsflyer_abierto) {
            // Calls the same SDK singleton that the field holds.
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventData);
        }
    }

    @Override
    public void sendDeepLinkData(Activity activity) {
        // Runs even when the config flag is off.
        appsFlyerLib.sendDeepLinkData(activity);
    }

}
