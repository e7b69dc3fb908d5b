/*
 * Adapts the Appodeal SDK to the Interstitial interface: the constructor registers one callback
 * set with the SDK, and requestNewInterstitial, show, isLoaded and onResume forward to static
 * Appodeal calls, all passing the same type constant 3. Each of the first three methods records
 * its AdAction in a shared field before calling the SDK, and the shown callback later reads that
 * field to credit the capping manager. Of the lifecycle hooks only resume is forwarded, and back
 * presses are never consumed.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;

public class AppodealInterstitialImpl implements Interstitial {

    private Activity activity;
    /**
     * Last action passed to requestNewInterstitial, show or isLoaded; only onInterstitialShown
     * reads it.
     */
    private AdAction adAction;

    public AppodealInterstitialImpl(Activity activity) {
        this.activity = activity;
        //Configuration of the listener which checks if the interstitial is loaded correctly, completed, etc
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {

            }

            @Override
            public void onInterstitialShown() {
                // Credits whichever action was recorded last, so an isLoaded check for a different
                // action just before a show changes which action is counted.
                AdsCappingManager.getInstance().setPlacementShown(adAction, "appodeal", "interstitial");
            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {

            }
        });
    }

    @Override
    public void requestNewInterstitial(AdAction adAction) {
        this.adAction = adAction;
        Appodeal.cache(activity, 3);
    }

    @Override
    public void show(AdAction adAction) {
        this.adAction = adAction;
        Appodeal.show(activity, 3);
    }

    @Override
    public boolean isLoaded(AdAction adAction) {
        this.adAction = adAction;
        return Appodeal.isLoaded(3);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        Appodeal.onResume(activity, 3);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void sendRequestMetric(AdAction adAction) {
        // Uses the argument rather than the stored field, so sending a metric leaves the action
        // credited on show unchanged.
        Metrics.getInstance().sendAdRequest(adAction.getId(), "appodeal", "interstitial");
    }
}
