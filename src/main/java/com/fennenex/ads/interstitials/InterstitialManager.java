/*
 * Decides whether an interstitial is shown for an AdAction, and passes Activity lifecycle and
 * back-press events to each interstitial in its collection. show first requests a new
 * interstitial. It goes further only when no tutorial layer is on screen and capping allows it: it
 * then sends a request metric and shows the ad if it is loaded, or requests one again.
 * lastAdAction remembers the last action shown, for onOguryShown's metric.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.AdAction;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.metrics.Metrics;

public class InterstitialManager {

	private InterstitialCollection collection;
	private AdsCappingManager adsCappingManager;
	private AdAction lastAdAction;

	public InterstitialManager(Activity mainMenuActivity) {
		this.collection = new InterstitialCollection(mainMenuActivity);
		this.adsCappingManager = AdsCappingManager.getInstance();
	}

	public void show(AdAction adAction) {
		Interstitial interstitial = collection.getInterstitial(adAction);
		// The request is issued before the tutorial and capping checks, so an ad is prepared even
		// when this call shows nothing.
		interstitial.requestNewInterstitial(adAction);
		if (!TutorialManager.getInstance().hasLayerOnScreen() && adsCappingManager.hasToShowInterstitial(adAction)) {
			interstitial.sendRequestMetric(adAction);
			if (interstitial.isLoaded(adAction)) {
				// This is recorded only when show is actually called, so onOguryShown attributes
				// to the last displayed action.
				lastAdAction = adAction;
				interstitial.show(adAction);
			} else {
				interstitial.requestNewInterstitial(adAction);
			}
		}
	}

	public void onStart(Activity activity) {
		for (Interstitial interstitial : collection.getAll()) interstitial.onStart(activity);
	}

	public void onResume(Activity activity) {
		for (Interstitial interstitial : collection.getAll()) interstitial.onResume(activity);
	}

	public void onPause(Activity activity) {
		for (Interstitial interstitial : collection.getAll()) interstitial.onPause(activity);
	}

	public void onStop(Activity activity) {
		for (Interstitial interstitial : collection.getAll()) interstitial.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		for (Interstitial interstitial : collection.getAll()) interstitial.onDestroy(activity);
	}

	public boolean onBackPressed() {
		boolean state = false;
		// The non-short-circuit |= still calls onBackPressed on every interstitial. The result is
		// true if any of them handled the event.
		for (Interstitial interstitial : collection.getAll()) state |= interstitial.onBackPressed();
		return state;
	}

	public void onOguryShown() {
		// Uses the UNKNOWN id when show has not yet displayed anything since this manager was
		// created.
		String adActionId = (lastAdAction != null) ? lastAdAction.getId() : AdAction.UNKNOWN.getId();
		Metrics.getInstance().sendAdShown(adActionId, "ogury", "interstitial");
	}
}
