/*
 * Holds interstitial implementations keyed by InterstitialType. The constructor registers only the
 * APPODEAL entry, so getInterstitial returns it for every AdAction and getAll yields that single
 * instance.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.interstitials.model.AppodealInterstitialImpl;
import com.fennenex.ads.model.AdAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class InterstitialCollection {

	private Map<InterstitialType, Interstitial> interstitials;

	public InterstitialCollection(Activity activity) {
		interstitials = new HashMap<>();
		interstitials.put(InterstitialType.APPODEAL, new AppodealInterstitialImpl(activity));
	}

	/**
	 * The adAction argument is not consulted; the lookup key is fixed.
	 */
	public Interstitial getInterstitial(AdAction adAction) {
		return interstitials.get(InterstitialType.APPODEAL);
	}

	public Collection<Interstitial> getAll() {
		return interstitials.values();
	}
}
