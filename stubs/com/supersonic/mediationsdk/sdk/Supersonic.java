// Stand-in for the Supersonic mediation SDK: no service is reached, no video or offerwall is shown.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {
    void initRewardedVideo(Activity activity, String appKey, String userId);
    void initOfferwall(Activity activity, String appKey, String userId);
    void showOfferwall();
    void onResume(Activity activity);
    void onPause(Activity activity);
}
