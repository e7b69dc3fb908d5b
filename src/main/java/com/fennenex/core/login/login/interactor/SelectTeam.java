/*
 * Contract for choosing a team by id; success is reported through onTeamSelected on the callback.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.Interactor;

public interface SelectTeam {

	void execute(Callback callback, int teamId);

	interface Callback extends Interactor.Callback {
		void onTeamSelected();
	}
}
