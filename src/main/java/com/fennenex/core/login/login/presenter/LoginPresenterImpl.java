/*
 * Drives the login screen. On initialize it picks the box or special-edition cover from the
 * license number, then either asks LoadGameConfiguration for server configuration or, when config
 * data is already held, goes straight to the texts and the cover. The configuration, sign-up and
 * manager-name interactors report back through callbacks on this same object. Those callbacks
 * store the ticket, promotions, home payload and login flags, both in fields here and in app-wide
 * singletons. Play and cover taps read the flags to launch the game, show the team presentation or
 * league selector, or fall back to an anonymous sign-up or the first menu. The Facebook path
 * chains an opt-in check, the SDK login, a profile fetch and the sign-up.
 */
package com.fennenex.core.login.login.presenter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.entities.AdEntity;
import com.fennenex.ads.model.entities.FreeCoinsType;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.login.login.interactor.DoAnonymousSignUp;
import com.fennenex.core.login.login.interactor.DoFTBAccountSignUp;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp;
import com.fennenex.core.login.login.interactor.LoadGameConfiguration;
import com.fennenex.core.login.login.interactor.SetManagerName;
import com.fennenex.core.login.login.model.DoAnonymousSignUpResponse;
import com.fennenex.core.login.login.model.DoFTBAccountSignUpResponse;
import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.core.login.login.model.SignupServerResponse;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.data.user.UserManager;
import com.fennenex.gson.FreeCoinsTypeTypeAdapter;
import com.fennenex.metrics.Metrics;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.view.helplayer.model.HelpType;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoginPresenterImpl extends BasePresenterImpl implements LoginPresenter, DoAnonymousSignUp.AnonymousSignUpCallback, DoFacebookSignUp.FacebookSignUpCallback, DoFTBAccountSignUp.FTBAccountSignUpCallback, LoadGameConfiguration.LoadGameConfigurationCallback, SetManagerName.Callback
{
	private final SetManagerName setManagerNameInteractor;
	private final DoAnonymousSignUp anonymousSignUpInteractor;
	private final DoFacebookSignUp facebookSignUpInteractor;
	private final LoadGameConfiguration loadGameConfigurationInteractor;
	private final DoFTBAccountSignUp ftbSignUpInteractor;

	/**
	 * Start time and length of the cover animation. loadCover subtracts the elapsed time from the
	 * length to get the cover timer's delay.
	 */
	private long coverAnimationTimestampStart;
	private int coverAnimationDuration;
	/**
	 * Home payload, replaced by the configuration response and by each sign-up response. It is
	 * null until one of them arrives.
	 */
	private JSONObject dataForHome;
	/**
	 * True when Config.lic is 10000 or more. It chooses between the box and special-edition
	 * layout, animation and menu fade-out everywhere below.
	 */
	private boolean isBox;
	private FMEmployeeManager employeeManager;

	/**
	 * Set from the configuration response, or reset to false when configuration was already
	 * loaded. Play and cover taps branch on these flags.
	 */
	private boolean hasLoginData;
	private boolean hasLoginCompleted;

	/**
	 * Holds the base view cast to LoginView in initialize, and every view call below depends on
	 * that cast having run.
	 */
	private LoginView view;

	@Inject
	LoginPresenterImpl(DoAnonymousSignUp anonymousSignUpInteractor, DoFacebookSignUp facebookSignUpInteractor, DoFTBAccountSignUp ftbSignUpInteractor, LoadGameConfiguration loadGameConfiguration, SetManagerName setManagerNameInteractor)
	{
		this.anonymousSignUpInteractor = anonymousSignUpInteractor;
		this.facebookSignUpInteractor = facebookSignUpInteractor;
		this.ftbSignUpInteractor = ftbSignUpInteractor;
		this.loadGameConfigurationInteractor = loadGameConfiguration;
		this.setManagerNameInteractor = setManagerNameInteractor;
	}

	@Override
	public void initialize()
	{
		// super.view must already hold a LoginView, or the cast throws ClassCastException.
		this.view = (LoginView) super.view;

		isBox = Config.lic >= 10000;

		if(isBox)
		{
			view.setBoxView();
			// The box animation starts here, before configuration loads, so loadCover later
			// shortens the wait by the loading time. The special-edition animation starts inside
			// loadCover instead.
			animateBoxCover();
		}
		else
			view.setSpecialEditionView();

		view.hideFirstMenu();
		view.hideSecondMenu();

		loadConfigData();
	}

	private void animateSpecialEditionCover()
	{
		coverAnimationTimestampStart = System.currentTimeMillis();

		hideSpecialEditionsViews();

		int duration = 600;
		int delay = 0;

		view.animateSpecialEditionCoverBar(duration, delay);
		// The compound assignment truncates the float back to int. Each step adds 360 ms, so the
		// five pieces start at 0, 360, 720, 1080 and 1440 ms, and each runs 600 ms.
		delay += duration * .6f;

		view.animateSpecialEditionCoverPlayers(duration, delay);
		delay += duration * .6f;

		view.animateSpecialEditionTeamShield(duration, delay);
		delay += duration * .6f;

		view.animateSpecialEditionLogo(duration, delay);
		delay += duration * .6f;

		view.animateSpecialEditionShield(duration, delay);

		// Fixed cover length read by loadCover. The last piece ends at 2040 ms, well inside it.
		coverAnimationDuration = 3440;
	}

	private void hideSpecialEditionsViews()
	{
		view.hideSpecialEditionCoverPlayers();
		view.hideSpecialEditionCoverOfficial();
		view.hideSpecialEditionCoverLogo();
	}
	
	private void animateBoxCover()
	{
		coverAnimationTimestampStart = System.currentTimeMillis();
	
		// Arguments are the duration and then the delay in ms, as in the special-edition calls.
		// The logo ends at 2200 ms of the 3000 ms cover length.
		view.animateBoxBackground(500, 500);
		view.animateBoxFootballer(500, 1000);
		view.animateBoxLiveFootball(500, 1000);
		view.animateBoxShine(600, 1500);
		view.animateBoxLogo(400, 1800);
	
		coverAnimationDuration = 3000;
	}

	private void loadConfigData()
	{
		// Config.config_has_data is app-wide, so a later entry to this screen skips the server
		// request. In that case the login flags are reset to false and dataForHome is left
		// untouched.
		if(hasToLoadConfig())
		{
			int license = view.getLicense();
			String deviceUid = view.getDeviceUid();
			String deviceMaker = view.getDeviceMaker();
			String appversion = view.getAppVersion();
			String deviceModel = view.getDeviceModel();
			String devicescreen = view.getDeviceScreen();
			String updatesTextos = view.getUpdateTexts();
			String updatesImagenes = view.getUpdateImages();
			String imagePrefix = view.getImagePrefix();

			// The result arrives through onConfigurationLoaded on this object, which then loads
			// the texts and the cover.
			loadGameConfigurationInteractor.execute(this, license, deviceUid, deviceMaker, appversion, deviceModel, devicescreen, updatesTextos, updatesImagenes, imagePrefix);
		}
		else
		{
			loadTexts();
			hasLoginData = false;
			hasLoginCompleted = false;
			loadCover();
		}
	}

	private boolean hasToLoadConfig()
	{
		return !Config.config_has_data;
	}

	@Override
	public void onConfigurationLoaded(LoadGameConfigurationResponse response)
	{
		// Image downloads and the employee manager come first. Texts are loaded only after the
		// view's language resources are set, and the cover is loaded last, once the login flags
		// are stored.
		parseAndDownloadInitialImages(response.getImagesToDownloadData());
		employeeManager = FMEmployeeManager.getInstance();

		if (response.isAdsAvailable())
			parseAds(response.getAdProvidersData());

		if (Config.config_game_analytics_abierto)
			view.initGameAnalytics();

		if(response.isPromotionsAvailable())
			loadSignUpPromotions(response.getPromotionsData());

		view.setLangResources();

		if(response.hasTicket())
			Config.ticket = response.getTicket();

		// Only box builds take the franchise id from configuration. The sign-up and tap handlers
		// later branch on whether it is above zero.
		if(isBox)
			UserManager.getInstance().getUser().setFranchiseId(response.getIdFranquicia());

		dataForHome = response.getDataForHome();

		loadTexts();

		hasLoginData = response.hasLoginData();
		hasLoginCompleted = response.hasLoginCompleted();

		loadCover();
	}

	private void loadCover()
	{
		tintButtons();
		loadDynamicImages();
		animateCover();

		// In box mode, if configuration took 1200 ms, the timer waits 3000 - 1200 = 1800 ms, and
		// if it took over 3000 ms the wait is 0. In special-edition mode animateCover has just
		// reset the timestamp, so the wait is about the full 3440 ms.
		long elapsed = System.currentTimeMillis() - coverAnimationTimestampStart;
		int startDelay = elapsed >= coverAnimationDuration ? 0 : (int) (coverAnimationDuration - elapsed);

		if(startDelay < 0)
			startDelay = 0;

		view.startCoverTimer(startDelay);

		if (Config.config_mostrar_mi_cuenta_ftb)
			view.showFTBButton();
		else
			view.hideFTBHidden();
	}

	private void tintButtons()
	{
		view.setSocialButtonColor(0xFF5698C9);
	}

	private void animateCover()
	{
		if (!isBox)
			animateSpecialEditionCover();
	}

	private void loadDynamicImages()
	{
		if (!isBox)
		{
			// Each image name embeds the license number; license 42, for example, gives
			// personalizada.cover2017-players_42.png. Config.cdn resolves each name to a URL.
			view.setLogoImage(Config.cdn.getUrl(String.format("personalizada.cover2017-official_%s.png", Config.lic)));

			view.setPlayersImage(Config.cdn.getUrl(String.format("personalizada.cover2017-players_%s.png", Config.lic)));

			view.setTeamShieldImage(Config.cdn.getUrl(String.format("personalizada.cover2017-logofm_%s.png", Config.lic)));

			view.setBarImage(Config.cdn.getUrl(String.format("personalizada.cover2017-barra_%s.png", Config.lic)));

			view.setShieldImage(Config.cdn.getUrl(String.format("personalizada.cover2017-shield_%s.png", Config.lic)));
		}
	}

	private void loadTexts()
	{
		view.setRegisterWithFacebookText(Lang.get("login", "registro_facebook"));
		view.setPlayAsGuestText(Lang.get("login", "play_as_guest"));
		view.setAccountLoginText(Lang.get("login", "conectar"));
		view.setFacebookText(Lang.get("mi_cuenta", "fb_connect"));
		view.setFTBAccountText(Lang.get("mi_cuenta", "ftb_account"));
		view.setCancelText(Lang.get("comun", "btn_cancelar"));
		// The localized see word is wrapped in bold-underline tags plus a period and put in place
		// of the $$$ placeholder. Html.fromHtml then turns the string into styled text.
		String see = String.format("<b><u>%s</u></b>.", Lang.get("comun", "ver"));
		view.setOptinText(Html.fromHtml(Lang.get("login", "consiento_datos").replace("$$$", see)));
	}

	private void parseAndDownloadInitialImages(JSONObject imagesToDownloadData)
	{
		// Does nothing when the wrapped object has no entries. Otherwise it reads the listado,
		// prioridad and fecha strings and passes them to the view's download service.
		if(Data.getInstance(imagesToDownloadData).toJSONObject().length() != 0)
		{
			String initialImageList = Data.getInstance(imagesToDownloadData).getString("listado").toString();
			String priority = Data.getInstance(imagesToDownloadData).getString("prioridad").toString();
			String timestamp = Data.getInstance(imagesToDownloadData).getString("fecha").toString();

			view.launchDownloadImageService(initialImageList, priority, timestamp);
		}
	}

	private void parseAds(JSONObject adProvidersData)
	{
		// The type adapter makes FreeCoinsType fields deserialize through
		// FreeCoinsTypeTypeAdapter. The resulting AdEntity initializes the app-wide ads manager.
		Gson gson = new GsonBuilder().registerTypeAdapter(FreeCoinsType.class, new FreeCoinsTypeTypeAdapter()).create();
		AdEntity adEntity = gson.fromJson(adProvidersData.toString(), AdEntity.class);

		AdsManagerSingleton.initialize(adEntity);
	}

	@Override
	public void doAnonymousSignUp()
	{
		// Each sign-up entry point shows the loading state, and its completion callback hides it.
		view.showLoading();
		anonymousSignUpInteractor.execute(this);
	}

	private void doFacebookSignUp(String deviceuid, JSONObject jFacebookProfile)
	{
		view.showLoading();
		// The opt-in state is read at sign-up time and sent along with the profile.
		boolean isOptinChecked = view.isOptinChecked();
		facebookSignUpInteractor.execute(this, deviceuid, jFacebookProfile, isOptinChecked);
	}

	@Override
	public void doFTBAccountSignUp(String deviceUid, JSONObject ftbAccountData)
	{
		view.showLoading();

		boolean isOptinChecked = view.isOptinChecked();

		ftbSignUpInteractor.execute(this, deviceUid, ftbAccountData, isOptinChecked);
	}

	@Override
	public void onAnonymousSignUpComplete(DoAnonymousSignUpResponse response)
	{
		view.hideLoading();
		updateTicket(response);
		loadSignUpPromotions(response.getPromo());
		sendFirstMomentInGameMetric(response.isFirstLogin());

		dataForHome = response.getDataForHome();

		if (UserManager.getInstance().getUser().getFranchiseId() > 0)
			view.showTeamPresentation();
		else
			view.launchLeagueSelector();
	}

	@Override
	public void onFacebookSignUpComplete(DoFacebookSignUpResponse response)
	{
		view.hideLoading();
		sendGameAnalyticsFacebookEvent();
		updateTicket(response);
		loadSignUpPromotions(response.getPromo());
		sendFirstMomentInGameMetric(response.isFirstLogin());

		dataForHome = response.getDataForHome();

		// A completed login skips team setup and opens the main activity. Otherwise the franchise
		// id chooses between the team presentation and the league selector, as in the anonymous
		// case.
		if (response.isLoginCompleted())
			launchGame();
		else if (UserManager.getInstance().getUser().getFranchiseId() > 0)
			view.showTeamPresentation();
		else
			view.launchLeagueSelector();
	}

	@Override
	public void onFTBAccountSignUpComplete(DoFTBAccountSignUpResponse response)
	{
		view.hideLoading();
		// Follows the same sequence as the Facebook callback, except for the analytics event name.
		sendGameAnalyticsFTBEvent();
		updateTicket(response);
		loadSignUpPromotions(response.getPromo());
		sendFirstMomentInGameMetric(response.isFirstLogin());

		dataForHome = response.getDataForHome();

		if (response.isLoginCompleted())
			launchGame();
		else if (UserManager.getInstance().getUser().getFranchiseId() > 0)
			view.showTeamPresentation();
		else
			view.launchLeagueSelector();
	}

	private void sendGameAnalyticsFacebookEvent()
	{
		// Events fire only when Config.config_game_analytics_abierto is set, the same flag that
		// gates view.initGameAnalytics.
		if(Config.config_game_analytics_abierto)
			GameAnalytics.newUserEvent("LOGIN:Facebook", 'x', 0, 0);
	}

	private void sendGameAnalyticsFTBEvent()
	{
		if(Config.config_game_analytics_abierto)
			GameAnalytics.newUserEvent("LOGIN:FTBAccount", 'x', 0, 0);
	}

	private void updateTicket(SignupServerResponse response)
	{
		// Config.ticket keeps its previous value when the response carries no ticket.
		if(response.hasTicket())
			Config.ticket = response.getTicket();
	}

	private void loadSignUpPromotions(JSONObject promo)
	{
		Promo.getInstance().updatePromo(promo);
	}

	private void sendFirstMomentInGameMetric(boolean isFirstLogin)
	{
		// The first-login flag is stored before both moment metrics are sent.
		Metrics.getInstance().setFirstLogin(isFirstLogin);
		Metrics.getInstance().sendStMomentInGame();
		Metrics.getInstance().sendNdMomentInGame();
	}

	@Override
	public JSONObject getDataForHome() {
		return dataForHome;
	}

	@Override
	public boolean hasLoginData()
	{
		return hasLoginData;
	}

	@Override
	public boolean hasLoginCompleted()
	{
		return hasLoginCompleted;
	}

	@Override
	public void onManagerNameSelected(String nameInserted)
	{
		view.showLoading();
		// The result returns through onManagerNameSet, which stores the name on the user and
		// launches the game.
		setManagerNameInteractor.execute(this, nameInserted);
	}

	private void launchGame()
	{
		// Every path into the game passes 0 to launchMainActivity.
		view.launchMainActivity(0);
	}

	@Override
	public void onCancelButtonClick()
	{
		view.hideSecondMenu();
		showFirstMenu();
	}

	@Override
	public void onAccountLoginButtonClick()
	{
		view.hideFirstMenu();
		view.showSecondMenu();
	}

	@Override
	public void onPlayButtonClick()
	{
		// Branch order: a completed login opens the game, and login data without completion goes
		// to team setup by franchise id. With no login data at all, an anonymous sign-up starts.
		if (hasLoginCompleted())
			launchGame();
		else if (hasLoginData())
		{
			if (UserManager.getInstance().getUser().getFranchiseId() > 0)
				view.showTeamPresentation();
			else
				view.launchLeagueSelector();
		}
		else
			doAnonymousSignUp();
	}

	@Override
	public void onCoverClick()
	{
		// The cover listener is removed before branching. Unlike Play, a user with no login data
		// is shown the first menu instead of being signed up.
		view.removeCoverListener();

		if (hasLoginCompleted())
			launchGame();
		else if (hasLoginData())
		{
			if (UserManager.getInstance().getUser().getFranchiseId() > 0)
				view.showTeamPresentation();
			else
				view.launchLeagueSelector();
		}
		else
			showFirstMenu();
	}

	@Override
	public void onTeamSelected()
	{
		view.showTeamPresentation();
	}

	private void showFirstMenu()
	{
		// Box mode fades three cover layers over 500 ms with no delay, while special edition fades
		// only its shield.
		if (isBox)
		{
			view.animateBoxFadeOffKeep(500, 0);
			view.animateBoxFadeOffLines(500, 0);
			view.animateBoxFadeOffLogo(500, 0);
		}
		else
			view.fadeOutSpecialEditionCoverShield();

		view.showFirstMenu();
	}

	@Override
	public void onManagerNameSet(String managerName)
	{
		view.hideLoading();

		UserManager.getInstance().getUser().setName(managerName);
		launchGame();
	}

	@Override
	public void onOptinTextClick()
	{
		view.showPersonalDataInfo(HelpType.PERSONAL_DATA);
	}

	@Override
	public void onSignedInFacebook()
	{
		// After the SDK sign-in, the view fetches the profile. The profile comes back through
		// onFacebookProfileFetched and is signed up with Config.deviceuid.
		view.fetchUserProfile();
	}

	@Override
	public void onFacebookProfileFetched(JSONObject jFacebookProfile)
	{
		doFacebookSignUp(Config.deviceuid, jFacebookProfile);
	}

	@Override
	public void onAcceptLegalMessageAcceptButtonClick()
	{
		// Accepting the dialog counts as consent. The opt-in is checked before the SDK login
		// starts, so the later sign-up reads the checked state.
		view.setOptinChecked();
		view.launchFacebookSDKLoginProcess();
	}

	@Override
	public void onFacebookLoginButtonClick()
	{
		// The SDK login starts at once when no legal message is configured or the user has already
		// opted in. Otherwise a consent dialog is shown first.
		if(!Config.config_show_legal_message || view.isOptinChecked())
			view.launchFacebookSDKLoginProcess();
		else
		{
			String seeText = Lang.get("comun", "ver");
			String title = Lang.get("alertas", "info");
			// Unlike in loadTexts, the see word is put in as plain text so that a span can make it
			// clickable.
			String message = Lang.get("login", "consiento_datos").replace("$$$", seeText);
			String acceptButton = Lang.get("comun", "btn_aceptar");
			String cancelButton = Lang.get("comun", "btn_cancelar");
			SpannableString spannableMessage = new SpannableString(message);

			ClickableSpan clickableSpan = new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{
					view.showPersonalDataInfo(HelpType.PERSONAL_DATA);
				}
			};

			// The span covers the last seeText.length() characters, which are the see word only
			// when $$$ ends the consent string. For example, a 50-character message with a
			// 3-character see word links characters 47 to 50.
			int startIndex = message.length() - seeText.length();
			int endIndex = message.length();

			spannableMessage.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			String employeeImage = employeeManager.getExecutive().getImageUrlForPose(4);

			view.showAcceptLegalMessageDialog(title, spannableMessage, employeeImage, acceptButton, cancelButton);
		}
	}
}
