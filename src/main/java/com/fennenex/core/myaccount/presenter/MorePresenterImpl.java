/*
 * Drives MoreView: it fills the texts and the language list, shows or hides the Google Play and
 * reputation buttons, and turns button events into ChangeLanguage, DeleteAccount and DoLogout
 * calls. setView and setBasePresenter must come before initialize, since initialize and the
 * handlers use moreView and the error hooks use basePresenter. Each server action shows loading
 * first, and its success callback hides it and restarts to login. Delete and logout also clear the
 * Facebook session first. The remaining Callback methods only forward to basePresenter.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.myaccount.interactor.ChangeLanguage;
import com.fennenex.core.myaccount.interactor.ClearFacebookSession;
import com.fennenex.core.myaccount.interactor.DeleteAccount;
import com.fennenex.core.myaccount.interactor.DoLogout;
import com.fennenex.core.myaccount.view.MoreView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Idioma;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.Interactor.Callback;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class MorePresenterImpl implements MorePresenter, ChangeLanguage.ChangeLanguageCallback,
		DeleteAccount.DeleteAccountCallback, DoLogout.DoLogoutCallback {

	private MoreView moreView;
	private BasePresenter basePresenter;
	private ChangeLanguage changeLanguage;
	private DeleteAccount deleteAccount;
	private DoLogout doLogout;
	private ClearFacebookSession clearFacebookSession;
	/**
	 * The same list object is handed to the view, so a spinner position indexes lIdiomas directly.
	 * It is filled by initLanguages, which must run before onLanguageSelected.
	 */
	private List<Idioma> lIdiomas;

	@Inject MorePresenterImpl(ChangeLanguage changeLanguage, DeleteAccount deleteAccount, DoLogout doLogout, ClearFacebookSession clearFacebookSession) {
		this.changeLanguage = changeLanguage;
		this.deleteAccount = deleteAccount;
		this.doLogout = doLogout;
		this.clearFacebookSession = clearFacebookSession;
	}

	@Override
	public void setView(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public void setBasePresenter(BasePresenter basePresenter) {
		this.basePresenter = basePresenter;
	}

	@Override
	public void initialize() {
		moreView.tintSeparators();
		initTexts();
		initLanguages();
		moreView.setButtonListeners();

		moreView.displayLogoutButton();
		moreView.displayDeleteAccountButton();

		// Checked once here; onGoogleLogoutButtonClick hides the button itself after logging out.
		if (PlayGames.getInstance().isSignedIn())
			moreView.displayGoogleLogoutButton();
		else
			moreView.hideGoogleLogoutButton();

		// The reputation button appears only when getReputation() returns non-null.
		if (UserManager.getInstance().getUser().getReputation() != null)
			moreView.displayReputationButton();
		else
			moreView.hideReputationButton();
	}

	private void initTexts() {
		moreView.setLanguageTitle(Lang.get("mi_cuenta", "idioma"));
		moreView.setLanguageText(Lang.get("mi_cuenta", "idioma_desc"));
		moreView.setLanguageButtonText(Lang.get("mi_cuenta", "cambiar"));
		moreView.setLegalAdviceTitle(Lang.get("mi_cuenta", "aviso_legal"));
		moreView.setLegalAdviceText(Lang.get("mi_cuenta", "aviso_legal_desc"));
		moreView.setAdviceButtonText(Lang.get("comun", "ver"));
		moreView.setPrivacyPolicyTextTitle(Lang.get("mi_cuenta", "politica_privacidad"));
		moreView.setPrivacyPolicyText(Lang.get("mi_cuenta", "politica_privacidad_desc"));
		moreView.setPolicyButtonText(Lang.get("comun", "ver"));
		moreView.setGoogleLogoutTitle(Lang.get("mi_cuenta", "google_play"));
		moreView.setGoogleLogoutText(Lang.get("mi_cuenta", "google_play_desc"));
		moreView.setGoogleLogoutButtonText(Lang.get("mi_cuenta", "desconectar"));
		moreView.setReputationButtonText(Lang.get("reputacion", "reputacion_manager"));
	}

	private void initLanguages() {
		// The order follows Config.idiomas.values(), and a new list is built on every initialize.
		lIdiomas = new ArrayList<>(Config.idiomas.values());
		moreView.setAvailableLanguages(lIdiomas);
		moreView.setLanguageSpinnerSelection(getLanguagePosition(UserManager.getInstance().getUser().getLanguage()));
		moreView.setSpinnerListener();
	}

	/**
	 * Linear search for the first entry whose locale equals language; for example, locales [es,
	 * en] and language en give 1. It returns -1 when none matches, and initLanguages passes that
	 * to the view unchanged.
	 */
	private int getLanguagePosition(String language) {
		for (int i = 0; i < lIdiomas.size(); i++) {
			if (lIdiomas.get(i).locale.equals(language))
				return i;
		}
		return -1;
	}

	@Override
	public void onLanguageSelected(int position) {
		String language = lIdiomas.get(position).locale;
		// La seleccion inicial del spinner es el idioma actual: no hay nada que cambiar
		if (language.equals(UserManager.getInstance().getUser().getLanguage()))
			return;

		// Loading is hidden only in onLanguageChanged, which then restarts to login.
		moreView.showLoading();
		changeLanguage.execute(language, this);
	}

	@Override
	public void onLanguageChanged() {
		moreView.hideLoading();
		moreView.restartToLogin();
	}

	@Override
	public void onPolicyButtonClick() {
		moreView.displayPrivacyPolicyScreen();
	}

	@Override
	public void onLegalAdviceButtonClick() {
		moreView.displayLegalAdviceScreen();
	}

	@Override
	public void onGoogleLogoutButtonClick() {
		PlayGames.getInstance().logout();
		// The button is hidden right after PlayGames.logout, without waiting for any result.
		moreView.hideGoogleLogoutButton();
	}

	@Override
	public void onDeleteAccountButtonClick() {
		// Deletion takes a second step: only onAccountDeleteConfirmation starts the DeleteAccount
		// call.
		moreView.displayDeleteAccountConfirmation();
	}

	@Override
	public void onAccountDeleteConfirmation() {
		moreView.showLoading();
		deleteAccount.execute(this);
	}

	@Override
	public void onAccountDeleted() {
		moreView.hideLoading();
		// The session is cleared before restartToLogin; onLogout repeats the same three steps.
		clearFacebookSession.execute(moreView.getFacebookManager());
		moreView.restartToLogin();
	}

	@Override
	public void onReputationButtonClick() {
		moreView.displayLastYearReputation();
	}

	@Override
	public void onLogoutButtonClick() {
		moreView.showLoading();
		doLogout.execute(this);
	}

	@Override
	public void onLogout() {
		moreView.hideLoading();
		clearFacebookSession.execute(moreView.getFacebookManager());
		moreView.restartToLogin();
	}

	/**
	 * These forwards cast basePresenter to Interactor.Callback, so setBasePresenter must receive
	 * an object that implements it, or each call throws ClassCastException.
	 */
	@Override
	public void onConnectionError(boolean hasToShowDialog, String message) {
		((Callback)basePresenter).onConnectionError(hasToShowDialog, message);
	}

	@Override
	public void onStatusServerError(ServerResponse response) {
		((Callback)basePresenter).onStatusServerError(response);
	}

	@Override
	public void onStatusServerError(JSONObject jData) {
		((Callback)basePresenter).onStatusServerError(jData);
	}

	@Override
	public void updateAppsFlyer() {
		((Callback)basePresenter).updateAppsFlyer();
	}

	@Override
	public void updateLevelUp() {
		((Callback)basePresenter).updateLevelUp();
	}

	@Override
	public void updateBuyMessage(BuyMessage buyMessage) {
		((Callback)basePresenter).updateBuyMessage(buyMessage);
	}

	@Override
	public void launchPlanetLevelUp() {
		((Callback)basePresenter).launchPlanetLevelUp();
	}

	@Override
	public void launchWorldCupPlanetLevelUp() {
		((Callback)basePresenter).launchWorldCupPlanetLevelUp();
	}
}
