/*
 * What the unlock-tournament presenter needs from its screen. It covers the title, description,
 * and the text, color and progress of the three buttons, plus loading through BaseView. It also
 * covers dialogs for confirming the unlock and for too few coins, the Facebook login and request
 * flows, and launching tasks. Closing, finishing the fragment, clearing visited-pack flags and
 * reloading the tournament data let the presenter end the dialog after an unlock.
 */
package com.fennenex.view.unlocktournaments.presenter;

import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface UnlockTournamentView extends BaseView {

    void setDescriptionText(String descriptionText);

    void setTitleColor(int titleColor);

    void setTitleText(String titleText);

    void setPayToUnlockButtonText(String buttonText);

    void showTournamentTasksButton();

    void setTournamentTasksButtonColorTint(int buttonColor);

    void setTournamentTasksButtonText(String buttonText);

    void setTournamentTasksButtonProgressText(String progressText);

    void hideTournamentTasksButton();

    void launchTasks(DailyTasks dailyTasks);

    void finishFragment();

    void close();

    void setFacebookHelpButtonActive();

    void setFacebookHelpButtonDisable();

    void setFacebookHelpButtonFriendsText(String friendsText);

    /**
     * The presenter passes the tournament pack id as elementId.
     */
    void askFacebookFriendsForHelp(String message, int helpType, int elementId);

    void loadFacebookFriendsAvatar(List<String> friendsIdsList);

    void loginInFacebook();

    void setFacebookHelpButtonText(String text);

    void setFacebookHelpButtonColorTint(int color);

    void showUnlockConfirmationDialog(String message);

    void reloadTournamentData();

    void cleanAlreadyVisitedPacks();

    void showNoCoinsDialog();
}
