// Stand-in for the Appodeal ads SDK: no ad network is reached, so no ad ever loads;
// each cache request is answered, later on the main thread as the SDK answers, with the failed-to-load callback.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.utils.Log;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;

    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void setLogLevel(Log.LogLevel logLevel) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void cache(Activity activity, int adTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null)
                interstitialCallbacks.onInterstitialFailedToLoad();
            if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null)
                rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
        });
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes, String placement) {
        return false;
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}
