/*
 * Contract for sending a new team name to the server, with ChangeTeamNameCallback reporting
 * success.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ChangeTeamName {

	void execute(String teamName, ChangeTeamNameCallback callback);

	interface ChangeTeamNameCallback extends Interactor.Callback {
		void onTeamNameChanged();
	}
}
