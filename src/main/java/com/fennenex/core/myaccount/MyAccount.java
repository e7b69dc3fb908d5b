/*
 * Hosts the account screen: a header, an editable team name and a three-tab pager for
 * MyDataFragment, ConnectFragment and MoreFragment. MyAccountPresenter receives this fragment as
 * its MyAccountView in onActivityCreated, and the view methods here let it toggle editing, show
 * the confirmation dialog and set texts and colors. Edits go back to the presenter through the
 * click and editor-action listeners. The team-name title also counts taps and opens an easter-egg
 * dialog on the seventh, and the nested SectionAdapter builds the tab fragments on the child
 * fragment manager.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.EasterEggBuilder;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.view.MyAccountView;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

/**
 * Mi cuenta: nombre del equipo y las secciones Mis datos, Conectar y Mas.
 */
public class MyAccount extends CommonFragment implements MyAccountView {

	/**
	 * Number of taps on the team-name title that opens the easter-egg dialog; the counter then
	 * restarts from zero, so taps 7, 14 and 21 each open it.
	 */
	private static final int EASTER_EGG_TAPS = 7;

	@Inject MyAccountPresenter presenter;

	private TextView tvSection;
	private TextView tvTeamNameTitle;
	private EditText etTeamName;
	private ImageViewPulsado ivpChangeTeamName;
	private PagerSlidingTabStrip pagerIndicator;
	private ViewPager viewPager;
	private int easterEggTaps;

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account, container, false);
		Views vw = new Views(view);
		tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
		tvTeamNameTitle = (TextView) vw.get(R.id.my_account_tv_team_name_title);
		etTeamName = (EditText) vw.get(R.id.my_account_et_team_name);
		ivpChangeTeamName = (ImageViewPulsado) vw.get(R.id.my_account_ivp_change_team_name);
		pagerIndicator = (PagerSlidingTabStrip) vw.get(R.id.my_account_psts_indicator);
		viewPager = (ViewPager) vw.get(R.id.my_account_viewpager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setView must come before initialize; the listeners are attached afterwards, so they are
		// in place only once initialize has returned.
		presenter.setView(this);
		presenter.initialize();

		ivpChangeTeamName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onChangeTeamNameButtonClick();
			}
		});
		etTeamName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's Done action submits the typed name; any other action returns
				// false, which leaves it to the default handling.
				if (actionId != EditorInfo.IME_ACTION_DONE)
					return false;
				presenter.onTeamNameEdited(etTeamName.getText().toString());
				return true;
			}
		});
	}

	@Override
	public void enableTeamNameEditionMode() {
		etTeamName.setEnabled(true);
		etTeamName.requestFocus();
	}

	@Override
	public void disableTeamNameEditionMode() {
		etTeamName.setEnabled(false);
		// Leaving edit mode overwrites whatever was typed with the team name UserManager currently
		// holds.
		etTeamName.setText(UserManager.getInstance().getUser().getTeamName());
	}

	@Override
	public void showChangeTeamNameButton() {
		ivpChangeTeamName.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideChangeTeamNameButton() {
		ivpChangeTeamName.setVisibility(View.GONE);
	}

	@Override
	public void showChangeTeamNameConfirmationDialog() {
		DialogBuilder db = new DialogBuilderImpl(miInterfaz);
		BasicBuilder bb = (BasicBuilder) db.getBuilder(DialogType.BASIC);
		bb.setEmployeeImage(employeeManager.getFinance());
		bb.setTitle(Lang.get("mi_cuenta", "nombre_equipo"));
		// Every $$$ in the translated message is replaced with the text now in the field; for
		// example, a field holding Lions puts Lions in each $$$. Both OK and cancel report back to
		// the presenter.
		bb.setMessage(Lang.get("mi_cuenta", "confirmar_nombre_equipo").replace("$$$", etTeamName.getText().toString()));
		bb.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onChangeTeamNameConfirmation();
			}
		});
		bb.setCancelButton(Lang.get("comun", "btn_cancelar"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onChangeTeamNameCancel();
			}
		});
		bb.show();
	}

	@Override
	public void initEasterEgg() {
		tvTeamNameTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap counts; reaching exactly EASTER_EGG_TAPS resets the counter before the
				// dialog shows, so the next dialog needs another full set of taps.
				easterEggTaps++;
				if (easterEggTaps == EASTER_EGG_TAPS) {
					easterEggTaps = 0;
					new EasterEggBuilder(miInterfaz).show();
				}
			}
		});
	}

	@Override
	public void initSections() {
		// A limit of 2 keeps two pages on each side of the current one alive, so with three tabs
		// all of them stay created whichever tab is shown.
		viewPager.setOffscreenPageLimit(2);
		// The child fragment manager ties the tab fragments to this fragment rather than to the
		// activity.
		viewPager.setAdapter(new SectionAdapter(getChildFragmentManager()));
		pagerIndicator.setViewPager(viewPager);
	}

	@Override
	public void setInitialTexts() {
		tvSection.setText(Lang.get("seccion", "mi_cuenta"));
		tvTeamNameTitle.setText(Lang.get("mi_cuenta", "nombre_equipo"));
	}

	@Override
	public void setInitialColors() {
		// The title and tab indicator take the personalized color, while tab text color and size
		// come from resources.
		int franchiseColor = Functions.getPersonalizedColor(getCustomContext());
		tvTeamNameTitle.setTextColor(franchiseColor);
		pagerIndicator.setIndicatorColor(franchiseColor);
		pagerIndicator.setTextColor(getResources().getColor(R.color.dark_gray_less_dark));
		pagerIndicator.setTextSize(getResources().getDimensionPixelSize(R.dimen.indicator_text_size));
	}

	/**
	 * Maps the three tab positions to new fragments and their uppercase titles. getItem,
	 * getPageTitle and getCount must stay in step, and any position from 2 up falls to the More
	 * tab.
	 */
	private static class SectionAdapter extends FragmentPagerAdapter {

		SectionAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new MyDataFragment();
				case 1:
					return new ConnectFragment();
				default:
					return new MoreFragment();
			}
		}

		@Override
		public int getCount() {
			// Must match the tabs the switch statements cover, since the pager only asks for
			// positions below this count.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					// toUpperCase here uses the default locale.
					return Lang.get("mi_cuenta", "mis_datos").toUpperCase();
				case 1:
					return Lang.get("mi_cuenta", "conectar").toUpperCase();
				default:
					return Lang.get("mi_cuenta", "mas").toUpperCase();
			}
		}
	}
}
