/*
 * Contract for updating the country; onCountryUpdated signals success to the callback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface UpdateCountry {

	void execute(String country, UpdateCountryCallback callback);

	interface UpdateCountryCallback extends Interactor.Callback {
		void onCountryUpdated();
	}
}
