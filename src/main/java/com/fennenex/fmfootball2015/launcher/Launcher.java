/*
 * Launcher screen that shows the brand image, hands startup to a LauncherPresenterImpl and
 * implements the LauncherView methods that presenter can call. Before the presenter starts,
 * onCreate sends deep link data through the AppsFlyer singleton and initialises the Wizzo
 * controller if needed. The view methods supply the game URL and version name, fade the brand in
 * or out, fetch a deferred app link for the presenter and show a closed-game error on connection
 * failure. goToGame starts the given intent only after the 800 ms fade-out ends, then finishes
 * this activity.
 */
package com.fennenex.fmfootball2015.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.CommonActivity;
import com.fennenex.controllers.appsflyer.AppsFlyerManagerSingleton;
import com.fennenex.controllers.eventtrackers.WizzoController;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.error.errortype.ErrorClosedGame;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.fmfootball2015.R;
import com.fennenex.fmfootball2015.launcher.presenter.LauncherPresenter;
import com.fennenex.fmfootball2015.launcher.presenter.LauncherPresenterImpl;
import com.fennenex.fmfootball2015.launcher.presenter.LauncherView;
import com.fennenex.tools.Functions;

public class Launcher extends CommonActivity implements LauncherView {
	private LauncherPresenter presenter;
	/**
	 * Length in milliseconds of both brand fades, the fade-out in goToGame and the fade-in in
	 * animateBrand.
	 */
	private static final long ALPHA_DURATION = 800;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);

		AppsFlyerManagerSingleton.getInstance().sendDeepLinkData(this);

		WizzoController wizzoController = WizzoControllerImpl.getInstance();
		wizzoController.initWizzoIfNeeded(this);

		// setView comes before initialize, so any view callback made during initialize has a view
		// to reach.
		presenter = new LauncherPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	@Override
	public String getClassName() {
		return getClass().getName();
	}

	@Override
	public void goToGame(final Intent intent) {
		// Back is disabled for the whole fade, so the user cannot leave while the game start is
		// pending.
		setBackEnabled(false);
		ImageView ivBrand = (ImageView) findViewById(R.id.launcher_iv_brand);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(ivBrand, "alpha", 1, 0);
		alpha.setDuration(ALPHA_DURATION);
		alpha.addListener(new AnimListener(){
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The game starts only when the fade ends, and finish removes the launcher so it
				// is not returned to from the game.
				startActivity(intent);
				finish();
			}
		});
		alpha.start();
	}

	@Override
	public String getGameUrl() {
		return getString(R.string.game_url);
	}

	@Override
	public String getVersionName() {
		String versionName;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string is returned on failure, so callers get a non-null version name.
			versionName = "";
			Functions.myLog("An error occurred while trying to get the package name.");
		}
		return versionName;
	}

	@Override
	public void notifyConnectionError() {
		ErrorClosedGame errorClosedGame = new ErrorClosedGame(this, null);
		errorClosedGame.process();
	}

	/**
	 * Handles an ExitAppTotallyEvent by finishing this activity.
	 */
	public void onEvent(ExitAppTotallyEvent event){
		finish();
	}

	public void animateBrand(){
		setBackEnabled(false);
		ImageView ivBrand = (ImageView) findViewById(R.id.launcher_iv_brand);
		// Alpha is set to 0 first, so the image stays hidden during the 400 ms start delay and is
		// fully shown about 1200 ms after start.
		ivBrand.setAlpha(0f);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(ivBrand, "alpha", 0 , 1);
		alpha.setDuration(ALPHA_DURATION);
		alpha.setStartDelay(400);
		alpha.start();
	}

	@Override
	public void loadFacebookDeepLink() {
		// Only a successful fetch reaches the presenter. onError does nothing, so after a failure
		// the presenter gets no call for the link.
		facebookManager.fetchDeferredAppLinkData(this, getIntent(), new FacebookManager.GenericCallback<Uri>() {
			@Override
			public void onSuccess(Uri appLinkData) {
				presenter.onFacebookDeepLinkLoaded(appLinkData);
			}

			@Override
			public void onError() {

			}
		});

	}


}
