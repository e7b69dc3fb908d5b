/*
 * Runs the team-name change flow on MyAccountView. A click enables editing, and onTeamNameEdited
 * decides whether to ask for confirmation. Confirmation sends the stored name through
 * ChangeTeamName, and onTeamNameChanged then leaves editing mode and hides the change button.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.core.myaccount.view.MyAccountView;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import javax.inject.Inject;

public class MyAccountPresenterImpl extends BasePresenterImpl implements MyAccountPresenter, ChangeTeamName.ChangeTeamNameCallback {

	private MyAccountView myAccountView;
	private ChangeTeamName changeTeamName;
	private String newTeamName;

	@Inject MyAccountPresenterImpl(ChangeTeamName changeTeamName) {
		this.changeTeamName = changeTeamName;
	}

	@Override
	public void setView(BaseView view) {
		super.setView(view);
		// The view must be a MyAccountView, or this cast throws ClassCastException; setView must
		// come before initialize.
		myAccountView = (MyAccountView) view;
	}

	@Override
	public void initialize() {
		myAccountView.setInitialTexts();
		myAccountView.setInitialColors();
		myAccountView.initSections();
		myAccountView.initEasterEgg();
		myAccountView.disableTeamNameEditionMode();

		// El nombre del equipo solo se puede cambiar mientras sea el nombre por defecto
		if (UserManager.getInstance().getUser().hasDefaultTeamName())
			myAccountView.showChangeTeamNameButton();
		else
			myAccountView.hideChangeTeamNameButton();
	}

	@Override
	public void onChangeTeamNameButtonClick() {
		myAccountView.enableTeamNameEditionMode();
	}

	@Override
	public void onTeamNameEdited(String teamName) {
		// The trimmed name is kept for onChangeTeamNameConfirmation. An empty result or the
		// current name just closes editing: if the current name is Lions, the input "  Lions "
		// trims to Lions and no dialog appears.
		newTeamName = teamName.trim();
		if (newTeamName.length() == 0 || newTeamName.equals(UserManager.getInstance().getUser().getTeamName()))
			myAccountView.disableTeamNameEditionMode();
		else
			myAccountView.showChangeTeamNameConfirmationDialog();
	}

	@Override
	public void onChangeTeamNameConfirmation() {
		myAccountView.showLoading();
		// This uses newTeamName from the last onTeamNameEdited, so that call must come first;
		// loading is hidden in onTeamNameChanged.
		changeTeamName.execute(newTeamName, this);
	}

	@Override
	public void onChangeTeamNameCancel() {
		myAccountView.disableTeamNameEditionMode();
	}

	@Override
	public void onTeamNameChanged() {
		myAccountView.hideLoading();
		myAccountView.disableTeamNameEditionMode();
		myAccountView.hideChangeTeamNameButton();
	}
}
