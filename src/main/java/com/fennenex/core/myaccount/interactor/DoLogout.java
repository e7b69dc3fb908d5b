/*
 * Contract for logging out; onLogout is called on success.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DoLogout {

	void execute(DoLogoutCallback callback);

	interface DoLogoutCallback extends Interactor.Callback {
		void onLogout();
	}
}
