/*
 * Sets up the app's video, offerwall and promo ads across the Appodeal, Supersonic and Tapjoy
 * SDKs, and forwards Activity lifecycle events to them. updateAdNetworks has to run first: it
 * stores the AdsManager whose per-network configs cache reads, and it creates the VideoManager
 * that cache and loadVideo use. cache builds one user id and starts each enabled network. It
 * creates both Tapjoy placements before connecting, so the connect callback can request their
 * content, and it hands the Appodeal rewarded-video wrapper to the VideoManager. The launch
 * methods show placement content if it is ready and otherwise request it.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.utils.Log;
import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.metrics.Metrics;
import com.fennenex.tools.Functions;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class FMAdsImpl implements FMAds {

	/**
	 * Passed to Tapjoy as the placement name and reused as the ad id in the request and shown
	 * metrics.
	 */
	private static final String OFFERWALL_PLACEMENT = "offerwall_allfm_android";

	/**
	 * Only cache assigns this and then shares it with videoManager, and onResume dereferences it,
	 * so cache has to run before onResume.
	 */
	private AppodealRewardedVideoAd customRewardedVideoAd;

	private AdsManager adsManager;
	private VideoManager videoManager;
	private Supersonic supersonic;
	private TJPlacement tjOfferwallPlacement;
	private TJPlacement tjAppLaunchPlacement;
	/**
	 * launchAppLaunch sets this when app-launch content is not ready yet. onContentReady then
	 * clears it before calling showContent, so late content is shown once per launch request.
	 */
	private boolean hasToShowAppLaunchWhenAvailable = false;

	public FMAdsImpl() {
		// The lifecycle methods below check this instance for null before forwarding pause and
		// resume.
		supersonic = SupersonicFactory.getInstance();
	}

	@Override
	public void onStop(Activity activity) {
		Tapjoy.onActivityStop(activity);
	}

	@Override
	public void onStart(Activity activity) {
		Tapjoy.onActivityStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		if(supersonic != null) supersonic.onResume(activity);
		customRewardedVideoAd.resume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if(supersonic != null) supersonic.onPause(activity);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void updateAdNetworks(AdsManager adsManager) {
		this.adsManager = adsManager;
		// Each call replaces the VideoManager, and the new one has no rewarded-video wrapper until
		// cache runs again.
		this.videoManager = new VideoManager();
	}

	@Override
	public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
		videoManager.loadVideo(videoLocation, videoCallback);
	}

	@Override
	public void cache(Activity activity) {
		// Joins three parts with colons; for example, lic "abc", server id 7 and user id 42 give
		// "abc:7:42". The same string is the user id for both Supersonic and Tapjoy.
		final String deviceId = String.format("%s:%s:%s", Config.lic, Config.getServerId(), UserManager.getInstance().getUser().getId());

		// Supersonic
		if (adsManager.getSupersonicConfig().isEnable()) {
			String supersonicId = adsManager.getSupersonicConfig().getKey();
			supersonic.initRewardedVideo(activity, supersonicId, deviceId);
			supersonic.initOfferwall(activity, supersonicId, deviceId);
		}

		// Tapjoy
		if(adsManager.getTapjoyConfig().isEnable()) {
			String tapjoyAppId = adsManager.getTapjoyConfig().getKey();
			Hashtable<String, Object> connectFlags = new Hashtable<>();
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", Compatibility.debuggable);
			connectFlags.put("TJC_OPTION_USER_ID", deviceId);

			// The placements must exist before Tapjoy.connect, because onConnectSuccess calls
			// requestContent on both fields.
			setupTapjoyOfferwalPlacement(activity);
			setupTapjoyAppLaunchPlacement(activity);

			Tapjoy.connect(activity.getApplicationContext(), tapjoyAppId, connectFlags, new TJConnectListener() {
				@Override
				public void onConnectSuccess() {
					Functions.myLog("zzz_tapjoy", "onConnectSuccess");
					// The first content request for either placement happens only after a
					// successful connect. On failure, nothing is fetched until a launch method
					// requests it.
					tjOfferwallPlacement.requestContent();
					tjAppLaunchPlacement.requestContent();
				}

				@Override
				public void onConnectFailure() {
					Functions.myLog("zzz_tapjoy", "onConnectFailure");
				}
			});
		}

        // This is created even when Appodeal is not configured, so after cache the VideoManager
        // always holds a wrapper.
        customRewardedVideoAd = new AppodealRewardedVideoAd(activity);
		videoManager.setCustomRewardedVideoAd(customRewardedVideoAd);

		// The Appodeal SDK is initialized only when its config exists and has a non-empty key.
		if(adsManager.getAppodealConfig() != null &&
				adsManager.getAppodealConfig().getKey() != null &&
				!adsManager.getAppodealConfig().getKey().isEmpty()) {

			Appodeal.disableWriteExternalStoragePermissionCheck();
			Appodeal.disableLocationPermissionCheck();
			Appodeal.disableNetwork(activity, "tapjoy"); // disabling because we are using for offerwall
			Appodeal.disableNetwork(activity, "flurry");
			Appodeal.disableNetwork(activity, "mobvista");
			Appodeal.setLogLevel(com.appodeal.ads.utils.Log.LogLevel.debug);
			Appodeal.initialize(activity, adsManager.getAppodealConfig().getKey(), 131);
		}
	}

	private void setupTapjoyAppLaunchPlacement(Activity activity) {
		tjAppLaunchPlacement = new TJPlacement(activity, "app_launch", new TJPlacementListener() {
			@Override
			public void onRequestSuccess(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "");
			}

			@Override
			public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
				Functions.myLog("tapjoy", "onRequestFailure, " + tjError.message);
			}

			@Override
			public void onContentReady(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "onContentReady");
				// Content that arrives without a pending launch request stays cached in the
				// placement for the next launchAppLaunch.
				if (hasToShowAppLaunchWhenAvailable) {
					hasToShowAppLaunchWhenAvailable = false;
					tjPlacement.showContent();
				}
			}

			@Override
			public void onContentShow(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "onContentShow");
				Metrics.getInstance().sendAdShown(AdAction.APP_LAUNCH.getId(), "tapjoy", "marketing_promo");
			}

			@Override
			public void onContentDismiss(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "onContentDismiss");
				// Re-requesting after dismissal prefetches content, so the next launch can show it
				// immediately.
				tjPlacement.requestContent();
			}

			@Override
			public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
				Functions.myLog("tapjoy", "onPurchaseRequest");
			}

			@Override
			public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
				Functions.myLog("tapjoy", "onRewardRequest");
			}
		});
	}

	private void setupTapjoyOfferwalPlacement(Activity activity) {
		tjOfferwallPlacement =  new TJPlacement(activity, OFFERWALL_PLACEMENT, new TJPlacementListener() {
			@Override
			public void onRequestSuccess(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "");
			}

			@Override
			public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
				Functions.myLog("tapjoy", "onRequestFailure, " + tjError.message);
			}

			@Override
			public void onContentReady(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "onContentReady");
			}

			@Override
			public void onContentShow(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "onContentShow");
				Metrics.getInstance().sendAdShown(OFFERWALL_PLACEMENT, "tapjoy", "offerwall");
			}

			@Override
			public void onContentDismiss(TJPlacement tjPlacement) {
				Functions.myLog("tapjoy", "onContentDismiss");
				// This is the same refill-on-dismiss step as the app-launch placement, so the
				// offerwall is ready for its next launch.
				tjPlacement.requestContent();
			}

			@Override
			public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
				Functions.myLog("tapjoy", "onPurchaseRequest");
			}

			@Override
			public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
				Functions.myLog("tapjoy", "onRewardRequest");
			}
		});
	}

	@Override
	public void launchSupersonicOfferWall() {
		supersonic.showOfferwall();
	}

	@Override
	public void launchTapjoyOfferWall() {
		// The request metric is sent on every call, even when the placement has not been created.
		Metrics.getInstance().sendAdRequest(OFFERWALL_PLACEMENT, "tapjoy", "offerwall");
		// The placement stays null until cache has run with Tapjoy enabled, and in that case the
		// call does nothing more.
		if(tjOfferwallPlacement != null) {
			if(tjOfferwallPlacement.isContentReady()) {
				tjOfferwallPlacement.showContent();
			} else {
				tjOfferwallPlacement.requestContent();
			}
		}
	}

	@Override
	public void launchAppLaunch() {
		Metrics.getInstance().sendAdRequest(AdAction.APP_LAUNCH.getId(), "tapjoy", "marketing_promo");
		// The flag is set before the readiness check, so if content is missing, onContentReady
		// shows it when it arrives. It is cleared again when content is shown right away.
		hasToShowAppLaunchWhenAvailable = true;
		if(tjAppLaunchPlacement != null) {
			if(tjAppLaunchPlacement.isContentReady()) {
				hasToShowAppLaunchWhenAvailable = false;
				tjAppLaunchPlacement.showContent();
			} else {
				tjAppLaunchPlacement.requestContent();
			}
		}
	}

	@Override
	public void attachVideoCallback(VideoCallback videoCallback) {
		videoManager.attachVideoCallback(videoCallback);
	}

	@Override
	public void detachVideoCallback(VideoCallback videoCallback) {
		videoManager.detachVideoCallback(videoCallback);
	}
}
