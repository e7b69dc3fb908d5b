// Stand-in for Google Mobile Ads' rewarded video ad interface.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest adRequest);
    void loadAd(String adUnitId, PublisherAdRequest publisherAdRequest);
    boolean isLoaded();
    @Deprecated void show();
    RewardedVideoAdListener getRewardedVideoAdListener();
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
    @Deprecated String getUserId();
    @Deprecated void setUserId(String userId);
    @Deprecated void pause();
    void pause(Context context);
    @Deprecated void resume();
    void resume(Context context);
    @Deprecated void destroy();
    void destroy(Context context);
    String getMediationAdapterClassName();
    void setImmersiveMode(boolean immersiveMode);
}
