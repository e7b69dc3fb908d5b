/*
 * Interactor contract for signing up with no credentials; a successful result arrives through
 * onAnonymousSignUpComplete.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.DoAnonymousSignUpResponse;
import com.fennenex.executor.Interactor;

public interface DoAnonymousSignUp {

	void execute(AnonymousSignUpCallback callback);

	interface AnonymousSignUpCallback extends Interactor.Callback {
		void onAnonymousSignUpComplete(DoAnonymousSignUpResponse response);
	}
}
