package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.model.AdAction;

public interface Interstitial {
	void requestNewInterstitial(AdAction adAction);
	void show(AdAction adAction);
	boolean isLoaded(AdAction adAction);
	void onStart(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
	boolean onBackPressed();
	void sendRequestMetric(AdAction adAction);
}
