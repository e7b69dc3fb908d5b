/*
 * Declares an ad layer that loads rewarded videos for a VideoLocation and reports to VideoCallback
 * listeners. It also declares launchers for offer walls and an app launch, updates from
 * AdsManager, and hooks for Activity lifecycle events.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.VideoLocation;

public interface FMAds {
    void updateAdNetworks(AdsManager adsManager);
    void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback);
    void launchTapjoyOfferWall();
    void launchSupersonicOfferWall();
    void launchAppLaunch();
    void attachVideoCallback(VideoCallback videoCallback);
    void detachVideoCallback(VideoCallback videoCallback);

    void cache(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy();
}
