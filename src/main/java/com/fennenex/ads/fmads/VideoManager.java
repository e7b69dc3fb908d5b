/*
 * Decides whether a rewarded video plays for a location, using the Appodeal wrapper that
 * FMAdsImpl.cache supplies. loadVideo first triggers a load and then asks AdsCappingManager
 * whether the location may show a video. It shows the video only if the ad is already loaded. The
 * outcome goes to the optional VideoCallback: onVideoLoaded after show, and onError in every other
 * case.
 */
package com.fennenex.ads.fmads;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdRequest;

class VideoManager {

	private AdsCappingManager adsCappingManager;
	private AppodealRewardedVideoAd customRewardedVideoAd;

	VideoManager() {
		adsCappingManager = AdsCappingManager.getInstance();
	}

	void setCustomRewardedVideoAd(AppodealRewardedVideoAd customRewardedVideoAd) {
		this.customRewardedVideoAd = customRewardedVideoAd;
	}

	void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
		if(customRewardedVideoAd == null) {
			if(videoCallback != null) videoCallback.onError();
			return;
		}
		// A load is started on each call before the capping check, so a video refused now may be
		// ready on a later call.
		customRewardedVideoAd.loadAd("", new AdRequest.Builder().build());
		if(adsCappingManager.hasToShowVideo(videoLocation)) {
			Metrics.getInstance().sendAdRequest(videoLocation.getId(), "appodeal", "videos");
			// This checks the state from earlier loads; it does not wait for the load started
			// above.
			if(customRewardedVideoAd.isLoaded()) {
				customRewardedVideoAd.show(videoLocation);
				if(videoCallback != null) videoCallback.onVideoLoaded();
			} else {
				if(videoCallback != null) videoCallback.onError();
			}
		} else {
			if(videoCallback != null) videoCallback.onError();
		}
	}

	/**
	 * This requires setCustomRewardedVideoAd to have been called first.
	 */
	void attachVideoCallback(VideoCallback videoCallback) {
		customRewardedVideoAd.attachVideoCallback(videoCallback);
	}

	void detachVideoCallback(VideoCallback videoCallback) {
		customRewardedVideoAd.detachVideoCallback(videoCallback);
	}

}
