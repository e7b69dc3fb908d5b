/*
 * Contract between a MoreView and its presenter. It covers view wiring and initialize, then one
 * handler per user action, including language choice, policy and legal links, reputation, logout,
 * Google logout, and account deletion with its own confirmation callback.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.view.MoreView;
import com.fennenex.presenter.BasePresenter;

public interface MorePresenter {

	void setView(MoreView moreView);

	void initialize();

	void onLanguageSelected(int position);

	void onPolicyButtonClick();
	
	void onLegalAdviceButtonClick();
	
	void setBasePresenter(BasePresenter basePresenter);

	void onGoogleLogoutButtonClick();
	
	void onDeleteAccountButtonClick();

	void onReputationButtonClick();

	void onAccountDeleteConfirmation();

	void onLogoutButtonClick();

}
