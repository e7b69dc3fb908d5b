/*
 * Screen for linking the account to an FTB account, Facebook and an email, and for the opt-in
 * choice. The fragment only draws and forwards: clicks go to ConnectPresenter, and the presenter
 * calls back the display methods for each linked or unlinked state. The FTB account link runs in a
 * web view whose JavaScript bridge sends messages to the presenter. The Facebook link logs in
 * through the activity's FacebookManager and then fetches the profile. The host activity must be a
 * MainActivity for injection and a MiInterfaz for loading, errors and navigation.
 */
package com.fennenex.core.myaccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fennenex.core.R;
import com.fennenex.core.help.Help;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.presenter.ConnectPresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.utils.WebAppInterface;
import com.fennenex.core.myaccount.view.ConnectView;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.error.ErrorManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;
import com.fennenex.view.helplayer.model.HelpType;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Mi cuenta: vinculacion con cuenta FTB, Facebook y email, y el opt-in.
 */
public class ConnectFragment extends Fragment implements ConnectView {

	/**
	 * Both presenters are injected in onActivityCreated, so they are null before then.
	 */
	@Inject ConnectPresenter presenter;
	@Inject MyAccountPresenter myAccountPresenter;

	/**
	 * Built in onCreateView; every view lookup in this class goes through it.
	 */
	private Views vw;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_connect, container, false);
		vw = new Views(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).inject(this);
		// The view and base presenter are set before initialize, and listeners are hooked only
		// after it. State the presenter sets during initialize, such as the opt-in box, therefore
		// does not fire the listeners.
		presenter.setView(this);
		presenter.setBasePresenter(myAccountPresenter);
		presenter.initialize();
		hookListeners();
	}

	private void hookListeners() {
		vw.get(R.id.connect_bt_ftb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onFtbAccountSignUpClick();
			}
		});
		vw.get(R.id.connect_bt_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onFacebookAccountSignUpClick();
			}
		});
		vw.get(R.id.connect_bt_validate_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The email text is passed exactly as typed, without trimming.
				presenter.onValidateMailButtonClick(((EditText) vw.get(R.id.connect_et_email)).getText().toString());
			}
		});
		((CheckBox) vw.get(R.id.connect_cb_optin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Android calls this listener for programmatic changes too. Once listeners are
				// hooked, setOptinChecked and setOptinUnchecked reach onOptinChange whenever the
				// state actually changes.
				presenter.onOptinChange(isChecked);
			}
		});
		vw.get(R.id.connect_tv_optin_link).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptinLinkClick();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter is told only after the fragment's views are torn down.
		presenter.onDestroyView();
	}

	/**
	 * Casts to TextView, so the id must belong to a TextView or a subclass of it.
	 */
	private void setText(int id, String text) {
		((TextView) vw.get(id)).setText(text);
	}

	private String getCoinsText(int coins) {
		// For 50 coins, this gives "+50 " followed by the localized word from Lang.
		return "+" + coins + " " + Lang.get("comun", "escudos");
	}

	@Override
	public void setInitialTexts() {
		setText(R.id.connect_tv_ftb_title, Lang.get("mi_cuenta", "cuenta_ftb"));
		setText(R.id.connect_tv_facebook_title, Lang.get("mi_cuenta", "facebook"));
		setText(R.id.connect_tv_email_title, Lang.get("mi_cuenta", "email"));
		((Button) vw.get(R.id.connect_bt_ftb)).setText(Lang.get("mi_cuenta", "conectar"));
		((Button) vw.get(R.id.connect_bt_facebook)).setText(Lang.get("mi_cuenta", "conectar"));
		((Button) vw.get(R.id.connect_bt_validate_email)).setText(Lang.get("mi_cuenta", "validar"));
		((CheckBox) vw.get(R.id.connect_cb_optin)).setText(Lang.get("mi_cuenta", "optin"));
		setText(R.id.connect_tv_optin_link, Lang.get("mi_cuenta", "datos_personales"));
	}

	@Override
	public void displayUnlinkedEmail(AnonymousConnectionInfo anonymousConnectionInfo) {
		// In the unlinked email state, the field is editable, the validate button is shown and the
		// status shows the coins from AnonymousConnectionInfo.
		vw.get(R.id.connect_et_email).setEnabled(true);
		vw.get(R.id.connect_bt_validate_email).setVisibility(View.VISIBLE);
		setText(R.id.connect_tv_email_status, getCoinsText(anonymousConnectionInfo.getCoins()));
	}

	@Override
	public void displayLinkedEmail(AnonymousConnectionInfo anonymousConnectionInfo) {
		EditText etEmail = (EditText) vw.get(R.id.connect_et_email);
		etEmail.setText(anonymousConnectionInfo.getEmail());
		etEmail.setEnabled(false);
		vw.get(R.id.connect_bt_validate_email).setVisibility(View.GONE);
		// Only a validated value of 1 shows the validated text; any other value shows the pending
		// text.
		setText(R.id.connect_tv_email_status, anonymousConnectionInfo.getValidated() == 1
				? Lang.get("mi_cuenta", "validado") : Lang.get("mi_cuenta", "pendiente_validar"));
	}

	@Override
	public void displayNotValidEmailError() {
		((EditText) vw.get(R.id.connect_et_email)).setError(Lang.get("alertas", "email_no_valido"));
	}

	@Override
	public void displayUnlinkedFacebook(FacebookConnectionInfo facebookConnectionInfo) {
		// The unlinked states show the connect button and the coin text; the linked states hide
		// the button and show the connected text.
		vw.get(R.id.connect_bt_facebook).setVisibility(View.VISIBLE);
		setText(R.id.connect_tv_facebook_status, getCoinsText(facebookConnectionInfo.getCoins()));
	}

	@Override
	public void displayLinkedFacebook() {
		vw.get(R.id.connect_bt_facebook).setVisibility(View.GONE);
		setText(R.id.connect_tv_facebook_status, Lang.get("mi_cuenta", "conectado"));
	}

	@Override
	public void displayLinkedFtbAccount(FtbAccountConnectionInfo ftbAccountConnectionInfo) {
		vw.get(R.id.connect_bt_ftb).setVisibility(View.GONE);
		setText(R.id.connect_tv_ftb_status, Lang.get("mi_cuenta", "conectado"));
	}

	@Override
	public void displayUnlinkedFtbAccount(FtbAccountConnectionInfo ftbAccountConnectionInfo) {
		vw.get(R.id.connect_bt_ftb).setVisibility(View.VISIBLE);
		setText(R.id.connect_tv_ftb_status, getCoinsText(ftbAccountConnectionInfo.getCoins()));
	}

	@Override
	public void removeFtbAccountScreen() {
		// Hides only the web view container; the FTB account row stays, unlike with
		// hideFtbAccount.
		vw.get(R.id.connect_rl_ftb_webview).setVisibility(View.GONE);
	}

	@Override
	public void updateFtbAccountUsername(String s) {
		setText(R.id.connect_tv_ftb_status, s);
	}

	@Override
	public void hideFtbAccount() {
		vw.get(R.id.connect_rl_ftb_account).setVisibility(View.GONE);
	}

	@Override
	public void setupFacebookSignUpScreen() {
		((MiInterfaz) getActivity()).getFacebookManager().loginWithCallback(getActivity(), new FacebookManager.GenericCallback() {
			@Override
			public void onSuccess(Object data) {
				// After a successful login, the profile is requested for the current access token
				// and handed to the presenter when the asynchronous request completes.
				GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject jFacebookProfile, GraphResponse response) {
						presenter.onFacebookProfileFetched(jFacebookProfile);
					}
				}).executeAsync();
			}

			// Errors are not forwarded, so the presenter receives nothing in that case.
			@Override
			public void onError() {
			}
		});
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "HandlerLeak"})
	@Override
	public void setupFtbAccountSignUpScreen() {
		WebView webView = (WebView) vw.get(R.id.connect_wv_ftb);
		// JavaScript must be enabled for the page to call the WebAppInterface registered as
		// "Android".
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps navigation inside this web view instead of handing links to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		// The Handler is bound to the looper of the thread that calls this method, so
		// handleMessage calls onFtbAccountWebViewResult on that thread.
		webView.addJavascriptInterface(new WebAppInterface(getActivity(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				presenter.onFtbAccountWebViewResult(msg);
			}
		}), "Android");
		// The container is shown after the page load has been started.
		webView.loadUrl(Config.config_url_ftbaccount);
		vw.get(R.id.connect_rl_ftb_webview).setVisibility(View.VISIBLE);
	}

	/**
	 * Disables back and turns the transition on; hideLoading undoes both, so the two calls must
	 * come in pairs or back stays blocked.
	 */
	@Override
	public void showLoading() {
		((MiInterfaz) getActivity()).setBackEnabled(false);
		((MiInterfaz) getActivity()).setTransition(true);
	}

	@Override
	public void hideLoading() {
		((MiInterfaz) getActivity()).setBackEnabled(true);
		((MiInterfaz) getActivity()).setTransition(false);
	}

	@Override
	public void setOptinChecked() {
		((CheckBox) vw.get(R.id.connect_cb_optin)).setChecked(true);
	}

	@Override
	public void setOptinUnchecked() {
		((CheckBox) vw.get(R.id.connect_cb_optin)).setChecked(false);
	}

	@Override
	public boolean processErrors(JSONObject info) {
		// Returns false and does nothing when info holds no error; otherwise it hands info to
		// ErrorManager and returns true.
		if (!ErrorManager.isError(info))
			return false;
		new ErrorManager((MiInterfaz) getActivity()).processError(info);
		return true;
	}

	/**
	 * Help opens by swapping fragments through the activity.
	 */
	@Override
	public void launchHelp(HelpType type) {
		((MiInterfaz) getActivity()).cambiarDeFragment(Help.newInstance(type));
	}
}
