/*
 * Setters a presenter calls to fill the view: title and value pairs for manager name, account id,
 * fancode and country, the country button text, the Pais list for the spinner and its selected
 * index.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.data.Pais;

import java.util.List;

public interface MyDataView {

	void tintSeparators();
	void setSpinnerCountries(List<Pais> lPaises);
	void setCountrySpinnerSelection(int idx);

	void setManagerNameTitle(String managerNameTitle);
	void setManagerName(String managerName);
	void setAccountIdTitle(String accountIdTitle);
	void setAccountId(String accountId);
	void setFancodeTitle(String fancodeTitle);
	void setFancode(String fancode);
	void setCountryTitle(String countryTitle);
	void setUserCountry(String userCountry);
	void setCountryButtonText(String countryButtonText);
}
