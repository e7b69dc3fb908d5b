// Stand-in for Google Mobile Ads' entry point: its rewarded video ad never loads (no ad server),
// answering each load with onRewardedVideoAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * MobileAds.initialize, which the SDK offers, has no counterpart in this stub.
 */
public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new UnfilledRewardedVideoAd();
    }

    private static final class UnfilledRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private String userId;

        /**
         * Runs inside loadAd, before it returns, whereas the SDK reports a failed load later, once
         * its request ends.
         */
        private void failToLoad() {
            if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }

        @Override public void loadAd(String adUnitId, AdRequest adRequest) { failToLoad(); }
        @Override public void loadAd(String adUnitId, PublisherAdRequest publisherAdRequest) { failToLoad(); }
        @Override public boolean isLoaded() { return false; }
        @Override public void show() {}
        @Override public RewardedVideoAdListener getRewardedVideoAdListener() { return listener; }
        @Override public void setRewardedVideoAdListener(RewardedVideoAdListener l) { listener = l; }
        @Override public String getUserId() { return userId; }
        @Override public void setUserId(String s) { userId = s; }
        @Override public void pause() {}
        @Override public void pause(Context context) {}
        @Override public void resume() {}
        @Override public void resume(Context context) {}
        @Override public void destroy() { listener = null; }
        @Override public void destroy(Context context) { listener = null; }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public void setImmersiveMode(boolean immersiveMode) {}
    }
}
