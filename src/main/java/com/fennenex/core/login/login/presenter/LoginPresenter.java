/*
 * Declares what the login screen's view can call on its presenter: handlers for taps on the cover,
 * menus, Play, the legal opt-in and each Facebook step, the anonymous and FTB sign-up calls, and
 * queries for the home payload and the login state.
 */
package com.fennenex.core.login.login.presenter;

import com.fennenex.presenter.BasePresenter;

import org.json.JSONObject;

public interface LoginPresenter extends BasePresenter
{
	void doAnonymousSignUp();
	void onCancelButtonClick();
	void onAccountLoginButtonClick();
	void onPlayButtonClick();
	void onCoverClick();
	void onTeamSelected();
	void onManagerNameSelected(String managerName);
	void onAcceptLegalMessageAcceptButtonClick();
	void onOptinTextClick();
	void onSignedInFacebook();
	void onFacebookProfileFetched(JSONObject jFacebookProfile);
	void onFacebookLoginButtonClick();
	void doFTBAccountSignUp(String deviceUid, JSONObject ftbAccountData);

	JSONObject getDataForHome();
	boolean hasLoginData();
	boolean hasLoginCompleted();
}
