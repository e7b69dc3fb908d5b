/*
 * Interactor contract for signing up with a Facebook profile JSON, a device id and an opt-in flag;
 * success arrives through onFacebookSignUpComplete.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface DoFacebookSignUp {

	void execute(FacebookSignUpCallback callback, String deviceUid, JSONObject jFacebookProfile, boolean isOptinChecked);

	interface FacebookSignUpCallback extends Interactor.Callback {
		void onFacebookSignUpComplete(DoFacebookSignUpResponse response);
	}
}
