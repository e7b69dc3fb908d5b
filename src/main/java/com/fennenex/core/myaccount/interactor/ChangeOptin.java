/*
 * Contract for sending the opt-in flag to the server, with ChangeOptinCallback reporting success.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ChangeOptin {

	void execute(boolean isChecked, ChangeOptinCallback callback);

	interface ChangeOptinCallback extends Interactor.Callback {
		void onChangeOptinSuccess();
	}
}
