/*
 * Interactor contract for signing up with data from the account web flow, a device id and an
 * opt-in flag; success arrives through onFTBAccountSignUpComplete.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.DoFTBAccountSignUpResponse;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface DoFTBAccountSignUp {

	void execute(FTBAccountSignUpCallback callback, String deviceUid, JSONObject ftbAccountData, boolean isOptinChecked);

	interface FTBAccountSignUpCallback extends Interactor.Callback {
		void onFTBAccountSignUpComplete(DoFTBAccountSignUpResponse response);
	}
}
