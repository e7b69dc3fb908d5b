/*
 * Adds the team-name change flow to BasePresenter: start editing, submit the edited name, then
 * confirm or cancel.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.presenter.BasePresenter;

public interface MyAccountPresenter extends BasePresenter {

	void onChangeTeamNameButtonClick();

	void onTeamNameEdited(String teamName);

	void onChangeTeamNameConfirmation();

	void onChangeTeamNameCancel();
}
