/*
 * Contract for validating a mail address; onEmailValidated signals success to the callback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ValidateMail {

	void execute(String mail, ValidateMailCallback callback);

	interface ValidateMailCallback extends Interactor.Callback {
		void onEmailValidated();
	}
}
