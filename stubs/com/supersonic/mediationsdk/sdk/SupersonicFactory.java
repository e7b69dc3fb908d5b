// Stand-in for the Supersonic mediation SDK's factory: its instance reaches no service, so it
// loads and shows nothing.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class SupersonicFactory {

    private static Supersonic instance;

    public static synchronized Supersonic getInstance() {
        if (instance == null) {
            instance = new Supersonic() {
                @Override public void initRewardedVideo(Activity activity, String appKey, String userId) {}
                @Override public void initOfferwall(Activity activity, String appKey, String userId) {}
                @Override public void showOfferwall() {}
                @Override public void onResume(Activity activity) {}
                @Override public void onPause(Activity activity) {}
            };
        }
        return instance;
    }
}
