/*
 * Shows the "More" tab of the account screen and serves as the passive view for MorePresenter. The
 * presenter is wired in onActivityCreated and pushes texts, visibility and the language list into
 * the widgets through the MoreView methods; button clicks and language picks are sent back to it.
 * Widgets are looked up through the Views helper created in onCreateView, so every view method
 * relies on onCreateView having run. The selectedLanguage field is shared between presenter-driven
 * selection and the spinner listener, so only a real change reaches the presenter. Navigation,
 * loading state and the Facebook manager are delegated to the hosting activity through MiInterfaz.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.help.Help;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.presenter.MorePresenter;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.view.MoreView;
import com.fennenex.core.reputation.FirstReputationScreen;
import com.fennenex.data.Idioma;
import com.fennenex.data.Lang;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.fennenex.view.helplayer.model.HelpType;

import java.util.List;

import javax.inject.Inject;

/**
 * Mi cuenta: idioma, aviso legal, politica de privacidad, Google Play, reputacion y cierre de sesion.
 */
public class MoreFragment extends Fragment implements MoreView {

	/**
	 * Both presenters are null until onActivityCreated injects them through MainActivity;
	 * MyAccountPresenter is handed to MorePresenter as its base presenter.
	 */
	@Inject MorePresenter presenter;
	@Inject MyAccountPresenter myAccountPresenter;

	private Views vw;
	private Spinner spLanguages;
	/**
	 * Index of the language the spinner last showed, or -1 before any; -1 matches no adapter
	 * position, so until setLanguageSpinnerSelection runs, the first reported selection is
	 * forwarded as a change.
	 */
	private int selectedLanguage = -1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_more, container, false);
		vw = new Views(view);
		spLanguages = (Spinner) vw.get(R.id.more_sp_language);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).inject(this);
		presenter.setView(this);
		presenter.setBasePresenter(myAccountPresenter);
		presenter.initialize();
	}

	private MiInterfaz getMiInterfaz() {
		// Throws ClassCastException if the hosting activity does not implement MiInterfaz; every
		// navigation, dialog and loading call below goes through this cast.
		return (MiInterfaz) getActivity();
	}

	/**
	 * Casts the found view to TextView, so the id must name a TextView or a subclass in
	 * my_account_more.
	 */
	private void setText(int id, String text) {
		((TextView) vw.get(id)).setText(text);
	}

	@Override
	public void displayLogoutButton() {
		vw.get(R.id.more_bt_logout).setVisibility(View.VISIBLE);
	}

	@Override
	public void displayGoogleLogoutButton() {
		// Shows the whole more_ll_google container rather than just the button, so its title and
		// text appear with it; hiding uses GONE, so the row also gives up its space.
		vw.get(R.id.more_ll_google).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideGoogleLogoutButton() {
		vw.get(R.id.more_ll_google).setVisibility(View.GONE);
	}

	@Override
	public void displayDeleteAccountButton() {
		vw.get(R.id.more_bt_delete_account).setVisibility(View.VISIBLE);
	}

	@Override
	public void setLanguageSpinnerSelection(int idx) {
		// Stores the index before selecting so the listener's equality check treats this
		// programmatic selection as no change. For example, with idx 2 the field becomes 2, the
		// spinner then reports 2 and the listener returns early. The adapter must already be set,
		// since the index refers to its items, and false selects without animation.
		selectedLanguage = idx;
		spLanguages.setSelection(idx, false);
	}

	@Override
	public FacebookManager getFacebookManager() {
		// The fragment holds no Facebook manager of its own and only passes on the activity's
		// instance.
		return getMiInterfaz().getFacebookManager();
	}

	@Override
	public void displayLegalAdviceScreen() {
		getMiInterfaz().cambiarDeFragment(Help.newInstance(HelpType.NOTICE));
	}

	@Override
	public void displayPrivacyPolicyScreen() {
		getMiInterfaz().cambiarDeFragment(Help.newInstance(HelpType.POLICY));
	}

	@Override
	public void restartToLogin() {
		// The restart itself is left to the activity's reiniciar, called with true.
		getMiInterfaz().reiniciar(true);
	}

	@Override
	public void displayDeleteAccountConfirmation() {
		// Builds a BASIC dialog with texts taken from Lang by section and key. Only OK reaches the
		// presenter, through onAccountDeleteConfirmation; the cancel button gets a null listener.
		DialogBuilder db = new DialogBuilderImpl(getMiInterfaz());
		BasicBuilder bb = (BasicBuilder) db.getBuilder(DialogType.BASIC);
		bb.setTitle(Lang.get("alertas", "ojo"));
		bb.setMessage(Lang.get("mi_cuenta", "confirmar_borrar_cuenta"));
		bb.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onAccountDeleteConfirmation();
			}
		});
		bb.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
		bb.show();
	}

	@Override
	public void tintSeparators() {
		// Reads the personalized color once and applies it to the three separators.
		int franchiseColor = Functions.getPersonalizedColor(getActivity());
		vw.get(R.id.more_separator_1).setBackgroundColor(franchiseColor);
		vw.get(R.id.more_separator_2).setBackgroundColor(franchiseColor);
		vw.get(R.id.more_separator_3).setBackgroundColor(franchiseColor);
	}

	@Override
	public void setButtonListeners() {
		// The language row has no presenter call of its own: its button opens the spinner's
		// dropdown with performClick, and the choice comes back through the spinner listener.
		vw.get(R.id.more_bt_language).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spLanguages.performClick();
			}
		});
		// The remaining buttons only forward the click to the matching presenter method, which
		// decides what happens.
		vw.get(R.id.more_bt_legal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onLegalAdviceButtonClick();
			}
		});
		vw.get(R.id.more_bt_policy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onPolicyButtonClick();
			}
		});
		vw.get(R.id.more_bt_google).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onGoogleLogoutButtonClick();
			}
		});
		vw.get(R.id.more_bt_reputation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onReputationButtonClick();
			}
		});
		vw.get(R.id.more_bt_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onLogoutButtonClick();
			}
		});
		vw.get(R.id.more_bt_delete_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onDeleteAccountButtonClick();
			}
		});
	}

	@Override
	public void setAvailableLanguages(List<Idioma> lIdioma) {
		// Item labels come from each Idioma's toString, which ArrayAdapter uses for the text;
		// positions in this list are the indexes later passed to onLanguageSelected and
		// setLanguageSpinnerSelection.
		ArrayAdapter<Idioma> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lIdioma);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spLanguages.setAdapter(adapter);
	}

	@Override
	public void setSpinnerListener() {
		// The position is forwarded only when it differs from selectedLanguage, which is updated
		// first. For example, with selectedLanguage 1, picking 1 again does nothing, while picking
		// 3 stores 3 and calls onLanguageSelected(3).
		spLanguages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// El spinner avisa tambien de la seleccion inicial: solo cuenta un cambio de idioma
				if (position == selectedLanguage)
					return;
				selectedLanguage = position;
				presenter.onLanguageSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void setLanguageTitle(String languageTitle) {
		setText(R.id.more_tv_language_title, languageTitle);
	}

	@Override
	public void setLegalAdviceTitle(String legalAdviceTitle) {
		setText(R.id.more_tv_legal_title, legalAdviceTitle);
	}

	@Override
	public void setPrivacyPolicyTextTitle(String privacyPolicyTextTitle) {
		setText(R.id.more_tv_policy_title, privacyPolicyTextTitle);
	}

	@Override
	public void setGoogleLogoutTitle(String googleLogoutTitle) {
		setText(R.id.more_tv_google_title, googleLogoutTitle);
	}

	/**
	 * The button ids are cast to the project's own Button class, so the layout must use that
	 * widget for them.
	 */
	@Override
	public void setGoogleLogoutButtonText(String googleLogoutButtonText) {
		((Button) vw.get(R.id.more_bt_google)).setText(googleLogoutButtonText);
	}

	@Override
	public void setLanguageText(String languageText) {
		setText(R.id.more_tv_language, languageText);
	}

	@Override
	public void setLegalAdviceText(String legalAdviceText) {
		setText(R.id.more_tv_legal, legalAdviceText);
	}

	@Override
	public void setPrivacyPolicyText(String privacyPolicyText) {
		setText(R.id.more_tv_policy, privacyPolicyText);
	}

	@Override
	public void setGoogleLogoutText(String googleLogoutText) {
		setText(R.id.more_tv_google, googleLogoutText);
	}

	@Override
	public void setLanguageButtonText(String languageButtonText) {
		((Button) vw.get(R.id.more_bt_language)).setText(languageButtonText);
	}

	@Override
	public void setAdviceButtonText(String legalAdviceButtonText) {
		((Button) vw.get(R.id.more_bt_legal)).setText(legalAdviceButtonText);
	}

	@Override
	public void setPolicyButtonText(String privacyPolicyButtonText) {
		((Button) vw.get(R.id.more_bt_policy)).setText(privacyPolicyButtonText);
	}

	@Override
	public void displayReputationButton() {
		vw.get(R.id.more_bt_reputation).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideReputationButton() {
		vw.get(R.id.more_bt_reputation).setVisibility(View.GONE);
	}

	@Override
	public void setReputationButtonText(String reputationButtonText) {
		((Button) vw.get(R.id.more_bt_reputation)).setText(reputationButtonText);
	}

	@Override
	public void displayLastYearReputation() {
		// Replaces the current fragment with a new FirstReputationScreen through the activity.
		getMiInterfaz().cambiarDeFragment(new FirstReputationScreen());
	}

	@Override
	public void showLoading() {
		// showLoading and hideLoading mirror each other. While loading, back navigation is
		// disabled and the activity's transition flag is set; hideLoading restores both, so each
		// show needs a matching hide or back stays disabled.
		getMiInterfaz().setBackEnabled(false);
		getMiInterfaz().setTransition(true);
	}

	@Override
	public void hideLoading() {
		getMiInterfaz().setBackEnabled(true);
		getMiInterfaz().setTransition(false);
	}
}
