/*
 * Adapts the Chartboost SDK to Interstitial, using each AdAction's id as the Chartboost location.
 * The constructor starts the SDK with the given app credentials, turns on auto-caching, runs its
 * create and start hooks, installs the delegate and pre-caches two locations, so it needs a live
 * Activity. Only show stores the action, in a field the delegate's display callback reads to
 * credit the capping manager under "chartboost". requestNewInterstitial and isLoaded work per
 * location and leave that field alone, and every lifecycle hook and back press is forwarded to the
 * SDK.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;

public class ChartboostInterstitialImpl implements Interstitial {

    /**
     * Null until the first show; the display callback then substitutes UNKNOWN.
     */
    private AdAction adAction;

    public ChartboostInterstitialImpl(String appId, String appSignature, Activity activity) {
        Chartboost.startWithAppId(activity, appId, appSignature);
        Chartboost.setAutoCacheAds(true);
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.setDelegate(this.obtainNewDelegate());
        // Caches by id, so these calls request the locations "ingreso_banco" and "entrar_juego".
        this.requestNewInterstitial(AdAction.BANK_INCREASE);
        this.requestNewInterstitial(AdAction.ENTER_GAME);
    }

    private ChartboostDelegate obtainNewDelegate() {
        return new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                super.didFailToLoadInterstitial(location, error);
            }

            @Override
            public void didDisplayInterstitial(String location) {
                super.didDisplayInterstitial(location);
                // A display before any show finds null and stores UNKNOWN, which stays credited
                // for later displays until show sets a real action.
                if(adAction == null)
                    adAction = AdAction.UNKNOWN;
                AdsCappingManager.getInstance().setPlacementShown(adAction, "chartboost", "interstitial");
            }

            @Override
            public void didCloseInterstitial(String location) {
                super.didCloseInterstitial(location);
            }

            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);

            }
        };
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        // Caches under the action's id only; unlike show, it does not change the action credited
        // on display.
        Chartboost.cacheInterstitial(adAction.getId());
    }

    @Override
    public void show(AdAction adAction) {
        this.adAction = adAction;
        Chartboost.showInterstitial(adAction.getId());
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        // Checks readiness per location, e.g. ENTER_GAME asks about "entrar_juego" and says
        // nothing about other locations.
        return Chartboost.hasInterstitial(adAction.getId());
    }

    @Override
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the SDK's answer, so the caller learns whether the ad consumed the back press.
        return Chartboost.onBackPressed();
    }

    @Override
    public void sendRequestMetric(AdAction adAction) {
        Metrics.getInstance().sendAdRequest(adAction.getId(), "chartboost", "interstitial");
    }
}
