/*
 * Contract for asking the server to delete the account, with DeleteAccountCallback reporting
 * success.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DeleteAccount {

	void execute(DeleteAccountCallback callback);

	interface DeleteAccountCallback extends Interactor.Callback {
		void onAccountDeleted();
	}
}
