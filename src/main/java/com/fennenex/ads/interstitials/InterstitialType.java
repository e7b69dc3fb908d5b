/*
 * Lists interstitial kinds with fixed integer ids. getInerstitialType scans the constants for a
 * matching id and returns UNKNOWN for any unlisted id, such as 7.
 */
package com.fennenex.ads.interstitials;

public enum InterstitialType {
	UNKNOWN(-1),
	NORMAL(0),
	WIN_MATCH(1),
	CHARTBOOST(2),
	MOBUSI(3),
	APPODEAL(4);

	private final int value;

	private InterstitialType(int value) {
		this.value = value;
	}

	public static InterstitialType getInerstitialType(int interstitialTypeId) {
		for(InterstitialType type : values()) {
			if (type.getId() == interstitialTypeId) return type;
		}
		return UNKNOWN;
	}

	public int getId() {
		return value;
	}
}
