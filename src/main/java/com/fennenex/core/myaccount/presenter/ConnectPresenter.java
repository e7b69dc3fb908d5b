/*
 * Contract between ConnectView and its presenter. After setView, setBasePresenter and initialize,
 * the view forwards the ftb and Facebook sign-up clicks, the web view result Message, the fetched
 * Facebook profile, mail validation, optin changes and its own destruction.
 */
package com.fennenex.core.myaccount.presenter;

import android.os.Message;

import com.fennenex.core.myaccount.view.ConnectView;
import com.fennenex.presenter.BasePresenter;

import org.json.JSONObject;

public interface ConnectPresenter {

	void setView(ConnectView connectView);

	void setBasePresenter(BasePresenter basePresenter);

	void initialize();

	void onFtbAccountSignUpClick();

	void onFtbAccountWebViewResult(Message msg);

	void onFacebookAccountSignUpClick();

	void onFacebookProfileFetched(JSONObject jFacebookProfile);

	void onValidateMailButtonClick(String mailText);

	void onOptinChange(boolean isChecked);

	void onOptinLinkClick();

	void onDestroyView();
}
