/*
 * Wraps the Google Mobile Ads rewarded video instance for one ad unit and adds capping reports and
 * reward events. The constructor builds one reusable AdRequest, installs its own listener and
 * starts loading at once, and every close loads the next ad through cache(). show(VideoLocation)
 * records the location that the listener reads. Opening an ad reports that placement to
 * AdsCappingManager as "admob", and a reward posts OnUserVideoReward on the default EventBus with
 * the AdMob security token and a MetricData. The other interface methods forward to the wrapped
 * instance, except getMediationAdapterClassName and setImmersiveMode.
 */
package com.fennenex.ads.fmads;

import android.content.Context;
import android.os.Bundle;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.data.MetricData;
import com.fennenex.tools.Functions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import de.greenrobot.event.EventBus;

public class CustomRewardedVideoAd implements RewardedVideoAd {

    private RewardedVideoAd rewardedVideoAd;
    private String rewardedVideoUnitId;
    private String admobSecurityToken;

    private AdRequest adRequest;
    private VideoLocation videoLocation;

    public CustomRewardedVideoAd(Context context, String rewardedVideoUnitId, String admobSecurityToken) {
        this.rewardedVideoUnitId = rewardedVideoUnitId;
        this.admobSecurityToken = admobSecurityToken;
        // The SDK hands back a shared instance, so the listener set below replaces any listener
        // already set on it.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // Built once and reused by every cache() call.
        adRequest = obtainNewAdRequest();
        // The listener is installed before the first load, so load events from that load reach it.
        rewardedVideoAd.setRewardedVideoAdListener(obtainRewardedVideoAdListener());
        cache();
    }

    private RewardedVideoAdListener obtainRewardedVideoAdListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Functions.myLog("zzzads",  "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                // The deprecated show() leaves the location null. Substituting UNKNOWN lets the
                // capping report go through as a VideoLocation instead of being ignored, and
                // onRewarded later reads UNKNOWN as well.
                if ( videoLocation == null ) videoLocation = VideoLocation.UNKNOWN;
                AdsCappingManager.getInstance().setPlacementShown(videoLocation, "admob", "videos");
                Functions.myLog("zzzads",  "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Functions.myLog("zzzads",  "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Functions.myLog("zzzads",  "onRewardedVideoAdClosed");
                // Loads the next ad after each close with the same unit id and request, so a later
                // show can find one ready.
                cache();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Functions.myLog("zzzads",  "onRewarded: " + rewardItem.getAmount());
                MetricData metricData = new MetricData();
                metricData.setAdType("videos");
                metricData.setNetwork("admob");
                // Uses getId(), whereas the Appodeal wrapper reports the lowercased enum name.
                metricData.setPlacement(videoLocation.getId());
                // Takes the adapter name from the wrapped instance, because this class's own
                // getMediationAdapterClassName returns null.
                metricData.setThirdPartyNetwork(rewardedVideoAd.getMediationAdapterClassName());
                // The reward amount comes from the network's RewardItem and is delivered by
                // EventBus, not through VideoCallbacks as in the Appodeal wrapper.
                EventBus.getDefault().post(new OnUserVideoReward(rewardItem.getAmount(),admobSecurityToken, metricData));
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Functions.myLog("zzzads",  "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // The failure is only logged. Another load happens only through a later close,
                // cache() or loadAd call.
                Functions.myLog("zzzads",  "onRewardedVideoAdFailedToLoad " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Functions.myLog("zzzads",  "onRewardedVideoCompleted");
            }
        };
    }

    private AdRequest obtainNewAdRequest() {
        Bundle extras = new Bundle();
        extras.putBoolean("_noRefresh", true);
        // The extras bundle is attached for AdMobAdapter only.
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    public void cache() {
        // Uses the unit id and request fixed at construction, whereas loadAd takes both from the
        // caller.
        rewardedVideoAd.loadAd(rewardedVideoUnitId, adRequest);
    }

    @Override
    public void loadAd(String s, AdRequest adRequest) {
        rewardedVideoAd.loadAd(s, adRequest);
    }

    @Override
    public void loadAd(String s, PublisherAdRequest publisherAdRequest) {
        rewardedVideoAd.loadAd(s, publisherAdRequest);
    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    @Override
    @Deprecated
    public void show() {
        // The stored location is kept as it was, or left null, which the open callback then turns
        // into UNKNOWN.
        rewardedVideoAd.show();
    }

    public void show(VideoLocation videoLocation) {
        this.videoLocation = videoLocation;
        // The location is set before showing so that the open and reward callbacks can read it.
        rewardedVideoAd.show();
    }

    @Override
    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAd.getRewardedVideoAdListener();
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
    }

    @Override
    @Deprecated
    public String getUserId() {
        return rewardedVideoAd.getUserId();
    }

    @Override
    @Deprecated
    public void setUserId(String s) {
        rewardedVideoAd.setUserId(s);
    }

    @Override
    @Deprecated
    public void pause() {
        rewardedVideoAd.pause();
    }

    @Override
    public void pause(Context context) {
        rewardedVideoAd.pause(context);
    }

    @Override
    @Deprecated
    public void resume() {
        rewardedVideoAd.resume();
    }

    @Override
    public void resume(Context context) {
        rewardedVideoAd.resume(context);
    }

    @Override
    @Deprecated
    public void destroy() {
        rewardedVideoAd.destroy();
    }

    @Override
    public void destroy(Context context) {
        rewardedVideoAd.destroy(context);
    }

    @Override
    public String getMediationAdapterClassName() {
        // Returns null instead of forwarding to the wrapped instance.
        return null;
    }

    @Override
    public void setImmersiveMode(boolean b) {

    }
}
