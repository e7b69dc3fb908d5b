/*
 * Shows the "My data" tab: manager name, account id, fancode and country labels, plus a country
 * spinner. MyDataPresenter is injected in onActivityCreated, given MyAccountPresenter as its base
 * and initialized, and it fills the widgets through the MyDataView setters. The country button
 * only opens the spinner. A picked position reaches the presenter as onCountrySelected only when
 * it differs from selectedCountry, which setCountrySpinnerSelection also updates so that a
 * programmatic selection is not taken as a change.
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
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.presenter.MyDataPresenter;
import com.fennenex.core.myaccount.view.MyDataView;
import com.fennenex.data.Pais;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;

import java.util.List;

import javax.inject.Inject;

/**
 * Mi cuenta: datos del manager y pais.
 */
public class MyDataFragment extends Fragment implements MyDataView {

	@Inject MyDataPresenter presenter;
	@Inject MyAccountPresenter myAccountPresenter;

	private Views vw;
	private Spinner spCountries;
	/**
	 * Index last shown in the spinner, or -1 before any; -1 matches no position, so without a
	 * prior setCountrySpinnerSelection the spinner's first reported selection is forwarded.
	 */
	private int selectedCountry = -1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_data, container, false);
		vw = new Views(view);
		spCountries = (Spinner) vw.get(R.id.my_data_sp_country);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).inject(this);
		presenter.setView(this);
		presenter.setBasePresenter(myAccountPresenter);
		presenter.initialize();

		vw.get(R.id.my_data_bt_country).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spCountries.performClick();
			}
		});
		// The listener is attached after initialize. For example, after
		// setCountrySpinnerSelection(4), the spinner's report of 4 is dropped, while a pick of 0
		// stores 0 and calls onCountrySelected(0).
		spCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// El spinner avisa tambien de la seleccion inicial: solo cuenta un cambio de pais
				if (position == selectedCountry)
					return;
				selectedCountry = position;
				presenter.onCountrySelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void tintSeparators() {
		int franchiseColor = Functions.getPersonalizedColor(getActivity());
		vw.get(R.id.my_data_separator_1).setBackgroundColor(franchiseColor);
		vw.get(R.id.my_data_separator_2).setBackgroundColor(franchiseColor);
		vw.get(R.id.my_data_separator_3).setBackgroundColor(franchiseColor);
	}

	@Override
	public void setSpinnerCountries(List<Pais> lPaises) {
		// Item labels are each Pais's toString, and the list order fixes the positions used by
		// setCountrySpinnerSelection and onCountrySelected; the adapter must be set before a
		// selection index is applied.
		ArrayAdapter<Pais> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, lPaises);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCountries.setAdapter(adapter);
	}

	@Override
	public void setCountrySpinnerSelection(int idx) {
		selectedCountry = idx;
		// false selects without animation.
		spCountries.setSelection(idx, false);
	}

	@Override
	public void setManagerNameTitle(String managerNameTitle) {
		((TextView) vw.get(R.id.my_data_tv_manager_name_title)).setText(managerNameTitle);
	}

	@Override
	public void setManagerName(String managerName) {
		((TextView) vw.get(R.id.my_data_tv_manager_name)).setText(managerName);
	}

	@Override
	public void setAccountIdTitle(String accountIdTitle) {
		((TextView) vw.get(R.id.my_data_tv_account_id_title)).setText(accountIdTitle);
	}

	@Override
	public void setAccountId(String accountId) {
		((TextView) vw.get(R.id.my_data_tv_account_id)).setText(accountId);
	}

	@Override
	public void setFancodeTitle(String fancodeTitle) {
		((TextView) vw.get(R.id.my_data_tv_fancode_title)).setText(fancodeTitle);
	}

	@Override
	public void setFancode(String fancode) {
		((TextView) vw.get(R.id.my_data_tv_fancode)).setText(fancode);
	}

	@Override
	public void setCountryTitle(String countryTitle) {
		((TextView) vw.get(R.id.my_data_tv_country_title)).setText(countryTitle);
	}

	@Override
	public void setUserCountry(String userCountry) {
		((TextView) vw.get(R.id.my_data_tv_country)).setText(userCountry);
	}

	/**
	 * Cast to the project's Button, so the layout must use that class for my_data_bt_country.
	 */
	@Override
	public void setCountryButtonText(String countryButtonText) {
		((Button) vw.get(R.id.my_data_bt_country)).setText(countryButtonText);
	}
}
