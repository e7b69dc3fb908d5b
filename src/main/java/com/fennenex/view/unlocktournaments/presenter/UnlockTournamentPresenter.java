/*
 * The actions the unlock-tournament screen passes to its presenter: button clicks, a launched
 * task, and the results of the Facebook login and friend-request dialogs.
 */
package com.fennenex.view.unlocktournaments.presenter;

import com.fennenex.model.facebook.RequestResult;
import com.fennenex.presenter.BasePresenter;

public interface UnlockTournamentPresenter extends BasePresenter {

    void onTournamentTasksButtonClick();

    void onTaskActionLaunched();

    void onCloseButtonClick();

    void onFacebookHelpButtonClick();

    void onAskFacebookFriendsForHelpSuccess(RequestResult requestResult);

    void onLoginInFacebookSuccess();

    void onPayToUnlockButtonClick();

    void onPayToUnlockConfirmationButtonClick();
}
