/*
 * View side of the launcher: it gives the presenter context, intent and app details, and carries
 * out the brand animation, moving to the game, the connection error notice and deep-link loading.
 */
package com.fennenex.fmfootball2015.launcher.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennenex.presenter.BaseView;

public interface LauncherView extends BaseView {

	Context getApplicationContext();
	Intent getIntent();
	String getClassName();
	String getGameUrl();
	String getVersionName();
	void animateBrand();
	void goToGame(Intent intent);
	void notifyConnectionError();
	void loadFacebookDeepLink();
}
