/*
 * Contract for ftb account login: execute takes the account data, and onFtbLoginResponse reports
 * success to the callback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DoFtbAccountLogin {

	void execute(String ftbAccountData, DoFtbAccountLoginCallback callback);

	interface DoFtbAccountLoginCallback extends Interactor.Callback {
		void onFtbLoginResponse();
	}
}
