// Stand-in for the Appodeal ads SDK: no ad network is reached. Rewarded videos play in the plainest form: initialize with
// REWARDED_VIDEO among its types, or a cache request for them, leaves one loaded (answered with onRewardedVideoLoaded, later on
// the main thread); show uses it up and answers, later on the main thread, that it was shown, finished (an amount and a currency
// name) and closed, and returns false when none is loaded. Interstitials never load: each cache request for them is answered,
// later on the main thread as the SDK answers, with the failed-to-load callback.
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
    private static boolean rewardedVideoLoaded;

    public static void initialize(Activity activity, String appKey, int adTypes) {
        cacheRewardedVideo(adTypes);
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
        cacheRewardedVideo(adTypes);
        new Handler(Looper.getMainLooper()).post(() -> {
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null)
                interstitialCallbacks.onInterstitialFailedToLoad();
        });
    }

    private static void cacheRewardedVideo(int adTypes) {
        if ((adTypes & REWARDED_VIDEO) == 0) return;
        rewardedVideoLoaded = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
        });
    }

    public static boolean isLoaded(int adTypes) {
        return (adTypes & REWARDED_VIDEO) != 0 && rewardedVideoLoaded;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes, String placement) {
        if ((adTypes & REWARDED_VIDEO) == 0 || !rewardedVideoLoaded) return false;
        rewardedVideoLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoCallbacks == null) return;
            rewardedVideoCallbacks.onRewardedVideoShown();
            rewardedVideoCallbacks.onRewardedVideoFinished(3, "coins");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        });
        return true;
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}
