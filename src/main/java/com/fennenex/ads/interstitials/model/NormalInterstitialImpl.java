/*
 * Wraps one Google Mobile Ads InterstitialAd for a single ad unit behind the Interstitial
 * interface. Its listener reloads the ad after every close and, when the ad opens, credits the
 * capping manager under "admob" with the action stored by the last show. With only one ad object,
 * the AdAction arguments to requestNewInterstitial and isLoaded are ignored. The lifecycle hooks
 * are empty and back presses are not consumed.
 */
package com.fennenex.ads.interstitials.model;

import android.app.Activity;
import android.content.Context;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.interstitials.Interstitial;
import com.fennenex.ads.model.AdAction;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class NormalInterstitialImpl implements Interstitial {

	private InterstitialAd interstitialAd;
	private AdAction adAction;

	public NormalInterstitialImpl(String unitId, Context context) {
		this.interstitialAd = new InterstitialAd(context);
		this.interstitialAd.setAdUnitId(unitId);
		this.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloads at once so the next show has an ad ready; the action passed is ignored
				// by requestNewInterstitial.
				requestNewInterstitial(AdAction.UNKNOWN);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				// Before any show the field is null, so UNKNOWN is stored and credited.
				if(adAction == null)
					adAction = AdAction.UNKNOWN;
				AdsCappingManager.getInstance().setPlacementShown(adAction, "admob", "interstitial");
			}
		});
	}

	@Override
	public void requestNewInterstitial(AdAction adAction) {
		// Builds a fresh request for each load with a registered test device; the action plays no
		// part in the request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void show(AdAction adAction) {
		this.adAction = adAction;
		this.interstitialAd.show();
	}

	@Override
	public boolean isLoaded(AdAction adAction) {
		return this.interstitialAd.isLoaded();
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {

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
		Metrics.getInstance().sendAdRequest(adAction.getId(), "admob", "interstitial");
	}
}
