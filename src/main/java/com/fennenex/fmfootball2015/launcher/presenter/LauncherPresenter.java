/*
 * Launcher presenter contract that also receives the Facebook deep-link Uri once it is loaded.
 */
package com.fennenex.fmfootball2015.launcher.presenter;

import android.net.Uri;

import com.fennenex.presenter.BasePresenter;

public interface LauncherPresenter extends BasePresenter {

	void onFacebookDeepLinkLoaded(Uri appLinkData);
}
