/*
 * Hosts one AdMob banner in a frame that stays collapsed to zero height until an ad actually
 * loads. loadAd collapses the frame, checks the tutorial state, the user's payer status and the
 * banner config for the location, and then replaces any previous AdView with a new one.
 * configureAdView sets the listener, unit id and size, sends the request and reports it to
 * Metrics. The listener expands the frame and reports an impression on load, and collapses the
 * frame again on failure.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FMBanner extends FrameLayout {

	private AdView adView;

    /**
     * The shared ads manager, taken from its singleton in init, supplies the per-location banner
     * rules and the AdMob unit ids.
     */
    private AdsManager adsManager;

	public FMBanner(Context context) {
		super(context);
		init();
	}

	public FMBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FMBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
        adsManager = AdsManagerSingleton.getInstance();
    }

	/**
	 * Hides the banner by setting its height to 0 rather than changing visibility, and does
	 * nothing while no layout params are set.
	 */
	private void contractView() {
		final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = 0;
			this.setLayoutParams(layoutParams);
			this.invalidate();
		}
	}

	private void expandView() {
		final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			this.setLayoutParams(layoutParams);
			this.invalidate();
		}
	}

	public void loadAd(AdLocation adLocation) {
		contractView();
		// Ads are considered only when no tutorial sequence is pending, or when a tutorial layer
		// is already on screen.
		if (!TutorialManager.getInstance().hasUndoneSequence()
				|| TutorialManager.getInstance().hasLayerOnScreen()) {
			if (!UserManager.getInstance().getUser().isPayer()
					&& adsManager.getBannerConfig().hasToShowAd(adLocation)) {
				// Removing the old children first keeps at most one AdView in the frame across
				// repeated loadAd calls.
				removeAllViews();
				adView = new AdView(getContext());
				configureAdView(adLocation);
				addView(adView);
			}
		}
    }

	private void configureAdView(AdLocation adLocation) {
		adView.setAdListener(obtainAdListener(adLocation));
		adView.setAdUnitId(obtainAdUnitId(adLocation));
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("YOUR_TEST_DEVICE_ID")
        .build();
		adView.loadAd(adRequest);

        // The request is reported as soon as it is sent, whether or not it later loads.
        Metrics.getInstance().sendAdRequest(adLocation.getId(), "admob", "banner");
	}

	private AdListener obtainAdListener(final AdLocation adLocation) {
		return new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failed load collapses the frame so that no empty gap is left.
				contractView();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				// The frame is expanded only here, so it takes space only once a banner has
				// content.
				expandView();
				super.onAdLoaded();
				Metrics.getInstance().sendAdShown(adLocation.getId(), "admob", "banner");
			}
		};
	}

	private String obtainAdUnitId(AdLocation adLocation) {
		// The MORE location uses the newspaper unit id, and every other location uses the regular
		// banner unit id.
		return AdLocation.MORE == adLocation ?
                adsManager.getAdmobConfig().getNewspaperUnitId() :
                adsManager.getAdmobConfig().getBannerUnitId();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Collapsing on attach keeps the banner out of the layout until loadAd succeeds.
		contractView();
	}
}
