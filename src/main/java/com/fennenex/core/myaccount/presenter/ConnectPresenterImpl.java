/*
 * Drives the account connection screen. It reads the current user's connection info from
 * UserManager and tells the view whether the FTB account, Facebook and email sections are linked.
 * It then handles sign-up clicks, web view and Facebook results, email validation and opt-in
 * changes. setView and setBasePresenter must be called before initialize, because every view
 * update and every forwarded error or level-up callback goes through those two fields.
 */
package com.fennenex.core.myaccount.presenter;

import android.os.Message;
import android.webkit.CookieManager;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.login.login.interactor.DoFacebookSignUp.FacebookSignUpCallback;
import com.fennenex.core.login.login.interactor.DoFacebookSignUpImpl;
import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.core.myaccount.interactor.ChangeOptin;
import com.fennenex.core.myaccount.interactor.ChangeOptin.ChangeOptinCallback;
import com.fennenex.core.myaccount.interactor.ChangeOptinImpl;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin;
import com.fennenex.core.myaccount.interactor.DoFtbAccountLogin.DoFtbAccountLoginCallback;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph;
import com.fennenex.core.myaccount.interactor.UpdateFtbGraph.UpdateFtbGraphCallback;
import com.fennenex.core.myaccount.interactor.ValidateMail;
import com.fennenex.core.myaccount.interactor.ValidateMail.ValidateMailCallback;
import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.core.myaccount.view.ConnectView;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.executor.Interactor.Callback;
import com.fennenex.presenter.BasePresenter;
import com.fennenex.tools.Functions;
import com.fennenex.view.helplayer.model.HelpType;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the interactor callbacks itself so that validateMail, ChangeOptinImpl and
 * DoFacebookSignUpImpl can report straight back to this instance.
 */
public class ConnectPresenterImpl implements ConnectPresenter, ChangeOptinCallback, ValidateMailCallback, FacebookSignUpCallback {

	private ConnectView connectView;
	private BasePresenter basePresenter;
	private UpdateFtbGraph updateFtbGraph;
	private DoFtbAccountLogin doFtbAccountLogin;
	private ValidateMail validateMail;
	/**
	 * Reset by onDestroyView, so each new view starts out ignoring its first opt-in change again.
	 */
	private boolean isOptinModifiedByUser;
	
	/**
	 * The view and base presenter are not known here and arrive later through their setters.
	 */
	@Inject ConnectPresenterImpl(UpdateFtbGraph updateFtbGraph, DoFtbAccountLogin doFtbAccountLogin, ValidateMail validateMail) {
		this.updateFtbGraph = updateFtbGraph;
		this.doFtbAccountLogin = doFtbAccountLogin;
		this.validateMail = validateMail;
	}
	
	@Override
	public void setView(ConnectView connectView) {
		this.connectView = connectView;
	}
	
	@Override
	public void setBasePresenter(BasePresenter basePresenter) {
		this.basePresenter = basePresenter;
	}
	
	@Override
	public void initialize() {
		// The texts are set first; only initFtbAccount can start asynchronous work, while the
		// other sections are filled at once from the stored user.
		connectView.setInitialTexts();
		initFtbAccount();
		initFacebook();
		initEmail();
		initOptin();
	}

	private void initOptin() {
		// The same stored flag is sent along with the Facebook sign-up.
		if (UserManager.getInstance().getUser().getConnectionInfo().isOptinChecked())
			connectView.setOptinChecked();
		else
			connectView.setOptinUnchecked();
	}
	
	/**
	 * FTB ACCOUNT
	 */
	private void initFtbAccount() {
		FtbAccountConnectionInfo userFtbAccountConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo();
		// When the config flag is off, the FTB section is hidden whatever its link state.
		if (!Config.config_mostrar_mi_cuenta_ftb)
			connectView.hideFtbAccount();
		else if (isFtbAccountLinked(userFtbAccountConnectionInfo)) {				
			connectView.displayLinkedFtbAccount(userFtbAccountConnectionInfo);
			// hideLoading is called by onGraphUpdated and the three update callbacks, but not by
			// the error or launch callbacks.
			connectView.showLoading();
			updateFtbGraph.execute(new UpdateFtbGraphCallback() {
				@Override public void onGraphUpdated(FtbGraph ftbGraph) {
					// Falls back from nick to name to email and treats null and empty the same
					// way. For example, a null nick and a non-empty name give the name. If all
					// three are empty, the email value is passed on as it is.
					String nombre = ftbGraph.getNick();
					if (nombre == null || nombre.equals(""))
						nombre = ftbGraph.getNombre();
					if (nombre == null || nombre.equals(""))
						nombre = ftbGraph.getEmail();
					
					connectView.updateFtbAccountUsername(nombre);
					connectView.hideLoading();
				}
				
				@Override public void onConnectionError(boolean hasToShowDialog, String message) {
					((Callback)basePresenter).onConnectionError(hasToShowDialog, message);
				}

				@Override public void onStatusServerError(ServerResponse response) {
					((Callback)basePresenter).onStatusServerError(response);
				}
				
				@Override public void onStatusServerError(JSONObject jData) {
					((Callback)basePresenter).onStatusServerError(jData);
				}
				
				@Override public void updateAppsFlyer() {
					((Callback)basePresenter).updateAppsFlyer();
					connectView.hideLoading();
				}
				
				@Override public void updateLevelUp() {
					((Callback)basePresenter).updateLevelUp();
					connectView.hideLoading();
				}
				
				@Override public void updateBuyMessage(BuyMessage buyMessage) {
					((Callback)basePresenter).updateBuyMessage(buyMessage);
					connectView.hideLoading();
				}

				@Override public void launchPlanetLevelUp() {
					((Callback)basePresenter).launchPlanetLevelUp();	
				}
				
				@Override public void launchWorldCupPlanetLevelUp() {
					((Callback)basePresenter).launchWorldCupPlanetLevelUp();	
				}
			}); 
		}
		else 
			connectView.displayUnlinkedFtbAccount(userFtbAccountConnectionInfo);		
	}

	private boolean isFtbAccountLinked(FtbAccountConnectionInfo userFtbAccountConnectionInfo) {
		// An id of 0 means no FTB account is attached; any other value counts as linked.
		return userFtbAccountConnectionInfo.getIdFtbAccount() != 0;
	}

	@Override
	public void onFtbAccountSignUpClick() {
		connectView.setupFtbAccountSignUpScreen();		
	}
	
	@Override
	public void onFtbAccountWebViewResult(Message msg) {
		// The sign-up screen is removed for any result; only a message whose "convertido" flag is
		// true goes on to the login.
		connectView.removeFtbAccountScreen();
		if (msg.getData().getBoolean("convertido")) {
			// Cookie acceptance is switched off and all cookies are removed before the data is
			// parsed, so this happens even when the JSON then fails to parse.
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(false);
			cookieManager.removeAllCookie();
			
			String jsonString = msg.getData().getString("convertido_datos");
			JSONObject responseJsonData = null;
			try {
				responseJsonData = new JSONObject(jsonString);
	        } 
	        catch (JSONException e) {
	        	// Unparseable data ends the flow without showing an error or attempting a login.
	        	return;
	        }
			
			// A true result from processErrors means the view found and handled an error in the
			// data. Only data without errors goes to the login, and it is sent as the raw string,
			// not the parsed object.
			if (!connectView.processErrors(responseJsonData)){
				doFtbAccountLogin(jsonString);
			}
		}
	}
	
	private void doFtbAccountLogin(String ftbAccountData) {
		connectView.showLoading();
		
		doFtbAccountLogin.execute(ftbAccountData, new DoFtbAccountLoginCallback() {
			@Override public void onConnectionError(boolean hasToShowDialog, String message) {
				((Callback)basePresenter).onConnectionError(hasToShowDialog, message);
			}

			@Override public void onStatusServerError(ServerResponse response) {
				((Callback)basePresenter).onStatusServerError(response);
			}
			
			@Override public void onStatusServerError(JSONObject jData) {
				((Callback)basePresenter).onStatusServerError(jData);
			}
			
			@Override public void updateAppsFlyer() {
				connectView.hideLoading();
				((Callback)basePresenter).updateAppsFlyer();
			}
			
			@Override public void updateLevelUp() {
				connectView.hideLoading();
				((Callback)basePresenter).updateLevelUp();
			}
			
			@Override public void updateBuyMessage(BuyMessage buyMessage) {
				connectView.hideLoading();
				((Callback)basePresenter).updateBuyMessage(buyMessage);
			}

			@Override public void onFtbLoginResponse() {
				// Reading the connection info again shows the new link state. For a non-zero id
				// this starts a graph update, and the hideLoading below runs after the showLoading
				// that initFtbAccount issues.
				initFtbAccount();
				connectView.hideLoading();
			}

			@Override public void launchPlanetLevelUp() {
				((Callback)basePresenter).launchPlanetLevelUp();
			}
			
			@Override public void launchWorldCupPlanetLevelUp() {
				((Callback)basePresenter).launchWorldCupPlanetLevelUp();
			}
		});
	}
	
	/**
	 * FACEBOOK
	 */
	private void initFacebook() {	
		FacebookConnectionInfo userFacebookConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo();
		// Either the user's Facebook connection or a non-zero stored Facebook id is enough to
		// count as linked.
		if (UserManager.getInstance().getUser().isFacebookConnected() || isFacebookLinked(userFacebookConnectionInfo))
			connectView.displayLinkedFacebook();
		else 
			connectView.displayUnlinkedFacebook(userFacebookConnectionInfo);
	}
	
	private boolean isFacebookLinked(FacebookConnectionInfo facebookConnectionInfo) {
    	return facebookConnectionInfo.getIdFacebook()!=0;
    }

	@Override
	public void onFacebookAccountSignUpClick() {
		connectView.setupFacebookSignUpScreen();
	}

	@Override
	public void onFacebookProfileFetched(JSONObject jFacebookProfile) {
		connectView.showLoading();
		// A new sign-up interactor is created for each fetched profile rather than injected. It
		// reports back to this presenter and is given the device id and the stored opt-in flag.
		new DoFacebookSignUpImpl().execute(this, Config.deviceuid, jFacebookProfile, UserManager.getInstance().getUser().getConnectionInfo().isOptinChecked());
	}

	@Override
	public void onFacebookSignUpComplete(DoFacebookSignUpResponse response) {
		// The response content is not read; the section is only switched to linked.
		connectView.hideLoading();
		connectView.displayLinkedFacebook();
	}
	
	/**
	 * EMAIL
	 */
	private void initEmail() {
		AnonymousConnectionInfo anonymousConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getAnonymousConnectionInfo();		
		if (isEmailLinked(anonymousConnectionInfo))
			connectView.displayLinkedEmail(anonymousConnectionInfo);
		else 
			connectView.displayUnlinkedEmail(anonymousConnectionInfo);		
	}
	
	private boolean isEmailLinked(AnonymousConnectionInfo anonymousConnectionInfo) {
		// Expects a non-null email; an empty string counts as unlinked.
		return anonymousConnectionInfo.getEmail().length() > 0;
	}

	@Override
	public void onValidateMailButtonClick(String mailText) {
		// Addresses that fail the local format check never reach the server. Only valid ones show
		// loading and go to validateMail, with this presenter as the callback.
		if (!Functions.isValidEmail(mailText))
			connectView.displayNotValidEmailError();	
		else {
			connectView.showLoading();
			validateMail.execute(mailText, this);
		}		
	}
	
	@Override
	public void onOptinChange(boolean isChecked) {
		// The first change after the view is set up is ignored; later ones are sent to the server
		if (!isOptinModifiedByUser)
			isOptinModifiedByUser = true;
		else {
			// A new ChangeOptinImpl is created for each accepted change and sent the new checked
			// state; onChangeOptinSuccess then does nothing.
			ChangeOptin changeOptin = new ChangeOptinImpl(); 
			changeOptin.execute(isChecked, this);
		}
	}
	
	@Override
	public void onChangeOptinSuccess() {
		
	}
	
	/**
	 * Shared error and update handlers for the interactors that call back to this presenter. Each
	 * one casts basePresenter to Interactor.Callback and forwards the call, so the base presenter
	 * must implement that interface or a ClassCastException is thrown.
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

	@Override
	public void onEmailValidated() {
		// Reads the connection info again instead of using the typed text, so the view shows what
		// the user record holds after validation.
		AnonymousConnectionInfo anonymousConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getAnonymousConnectionInfo();
		connectView.displayLinkedEmail(anonymousConnectionInfo);		
		connectView.hideLoading();
	}

	@Override
	public void onOptinLinkClick() {
		connectView.launchHelp(HelpType.PERSONAL_DATA);
	}

	@Override
	public void onDestroyView() {
		// Clearing the flag means the first onOptinChange after the next setup is ignored again.
		isOptinModifiedByUser = false;
	}
}
