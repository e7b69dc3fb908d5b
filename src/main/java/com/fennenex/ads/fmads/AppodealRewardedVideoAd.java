/*
 * Adapts Appodeal's rewarded video to Google's RewardedVideoAd interface. loadAd caches through
 * Appodeal, and show(VideoLocation) stores the location in a field that the Appodeal callbacks
 * read later. When a video is shown, its placement is reported to AdsCappingManager. When it
 * finishes, each attached VideoCallback receives the reward with Appodeal's security token and a
 * MetricData, and a load failure calls onError on each of them. Most interface methods are empty
 * or return null.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.fennenex.ads.AdsManager;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class AppodealRewardedVideoAd implements RewardedVideoAd {

    private Activity activity;
    private AdsManager adsManager;
    private VideoLocation videoLocation;
    /**
     * Registered through attachVideoCallback. The SDK callbacks below read this list directly.
     */
    private List<VideoCallback> callbacks;

    public AppodealRewardedVideoAd(Activity activity) {
        this.activity = activity;
        adsManager = AdsManagerSingleton.getInstance();
        callbacks = new ArrayList<>();
        // The callbacks are set through Appodeal's static API rather than on an instance. They
        // read this object's videoLocation and callbacks fields when they fire.
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean b) {

            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                Log.d("APPODEAL", "onRewardedVideoFailedToLoad");
                // Every attached callback is told about the failure. This loop walks the list
                // itself, not a copy.
                for (VideoCallback videoCallback : callbacks) videoCallback.onError();
            }

            @Override
            public void onRewardedVideoShown() {
                // If show(VideoLocation) was never called, the location is null here.
                // setPlacementShown then ignores it, because null matches neither type it checks.
                AdsCappingManager.getInstance().setPlacementShown(videoLocation, "appodeal", "videos");
            }

            @Override
            public void onRewardedVideoFinished(double v, String s) {
                MetricData metricData = new MetricData();
                metricData.setAdType("videos");
                metricData.setNetwork("appodeal");
                metricData.setThirdPartyNetwork("appodeal");
                // The placement is the lowercased enum name, whereas the AdMob wrapper reports
                // getId().
                metricData.setPlacement(videoLocation.name().toLowerCase());
                // Walks a copy of the list, so a callback may attach or detach during onReward
                // without disturbing the loop.
                for (VideoCallback videoCallback : new ArrayList<>(callbacks))
                    videoCallback.onReward(videoLocation, adsManager.getAppodealConfig().getSecurityToken(), metricData);
            }

            @Override
            public void onRewardedVideoClosed(boolean b) {

            }
        });
    }

    @Override
    public void loadAd(String s, AdRequest adRequest) {
        // The ad unit id and request are ignored, because Appodeal caches by ad type alone.
        Appodeal.cache(activity, Appodeal.REWARDED_VIDEO);
    }

    @Override
    public void loadAd(String s, PublisherAdRequest publisherAdRequest) {

    }

    @Override
    public boolean isLoaded() {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    @Override
    @Deprecated
    public void show() {

    }

    public void show(VideoLocation videoLocation) {
        this.videoLocation = videoLocation;
        // The location's id is passed as Appodeal's placement name. The location is stored first
        // so that the later callbacks can read it.
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO, videoLocation.getId());
    }

    @Override
    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return null;
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {

    }

    @Override
    @Deprecated
    public String getUserId() {
        return null;
    }

    @Override
    @Deprecated
    public void setUserId(String s) {

    }

    @Override
    @Deprecated
    public void pause() {

    }

    @Override
    public void pause(Context context) {

    }

    @Override
    @Deprecated
    public void resume() {

    }

    @Override
    public void resume(Context context) {
        // The context must be an Activity, or this cast throws.
        Appodeal.onResume((Activity)context, Appodeal.REWARDED_VIDEO);
    }

    @Override
    @Deprecated
    public void destroy() {

    }

    @Override
    public void destroy(Context context) {

    }

    @Override
    public String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public void setImmersiveMode(boolean b) {

    }

    /**
     * Detaching first means a callback appears in the list at most once, however often it is
     * attached.
     */
    public synchronized void attachVideoCallback(VideoCallback videoCallback) {
        detachVideoCallback(videoCallback);
        this.callbacks.add(videoCallback);
    }

    public synchronized void detachVideoCallback(VideoCallback videoCallback) {
        this.callbacks.remove(videoCallback);
    }
}
