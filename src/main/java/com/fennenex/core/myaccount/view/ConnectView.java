/*
 * Declares what an account-connection screen must offer a caller. It shows linked or unlinked
 * state for email, Facebook and Ftb account connections, and switches to the sign-up screens. It
 * also toggles the opt-in checkbox and a loading indicator, validates server error JSON, sets
 * initial texts and opens help by HelpType. Each method only names a display action, so the logic
 * lives in whichever class drives the view.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.view.helplayer.model.HelpType;

import org.json.JSONObject;

public interface ConnectView {

	void displayUnlinkedEmail(AnonymousConnectionInfo anonymousConnectionInfo);
	void displayLinkedEmail(AnonymousConnectionInfo anonymousConnectionInfo);
	void displayNotValidEmailError();
	void displayUnlinkedFacebook(FacebookConnectionInfo facebookConnectionInfo);
	void displayLinkedFacebook();
	void displayLinkedFtbAccount(FtbAccountConnectionInfo ftbAccountConnectionInfo);
	void displayUnlinkedFtbAccount(FtbAccountConnectionInfo ftbAccountConnectionInfo);
	void removeFtbAccountScreen();
	void updateFtbAccountUsername(String s);
	void hideFtbAccount();
	void setupFacebookSignUpScreen();
    void setupFtbAccountSignUpScreen();
    void showLoading();
    void hideLoading();
	void setOptinChecked();
	void setOptinUnchecked();
	/**
	 * Takes a server JSON object and returns a boolean whose meaning is decided by the
	 * implementing view.
	 */
	boolean processErrors(JSONObject info);
	void setInitialTexts();
	void launchHelp(HelpType type);
}
