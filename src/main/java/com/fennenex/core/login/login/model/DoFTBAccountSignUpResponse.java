/*
 * Sign-up reply for the FTB account path; login_completed counts as done only when the server
 * sends 1.
 */
package com.fennenex.core.login.login.model;

import com.google.gson.annotations.SerializedName;

public class DoFTBAccountSignUpResponse extends SignupServerResponse {

	@SerializedName("login_completed")
	private int loginCompleted;

	public boolean isLoginCompleted() {
		return loginCompleted == 1;
	}
}
