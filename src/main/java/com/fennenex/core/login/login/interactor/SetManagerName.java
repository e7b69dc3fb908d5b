/*
 * Contract for setting the manager name; on success onManagerNameSet receives the name that was
 * sent.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.Interactor;

public interface SetManagerName {

	void execute(Callback callback, String managerName);

	interface Callback extends Interactor.Callback {
		void onManagerNameSet(String managerName);
	}
}
