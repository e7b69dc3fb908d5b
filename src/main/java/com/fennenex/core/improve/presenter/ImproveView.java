/*
 * Declares what the improve screen's presenter can ask its view to do: open selectors, dialogs and
 * other screens, and draw the state of each training gap. Every drawing method from
 * startImproveStartingAnimations on takes the gap index first, so one gap is updated at a time.
 * setSectionText is the only exception and applies to the whole screen.
 */
package com.fennenex.core.improve.presenter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface ImproveView extends BaseView {
    void showFootballerSelector(int freeGap);
    void launchLineUp(Alineacion lineup);
    void showLockedGapDialog(String message);
    void showDialogToAccelerateFootballer(Footballer footballer, String message, String acceptButtonText, String cancelButtonText);
    void launchHireEmployee(HireEmployee hireEmployee);
    /**
     * All three texts arrive ready to show, along with the coach and the footballer the dialog
     * concerns.
     */
    void showWrongSelectedFootballerDialog(Employee coach,
                                           final Footballer footballer,
                                           String titleText,
                                           String messageText,
                                           String buttonText);
    void launchFootballerProfile(FichaJugador itemJugador);
    void launchTutorial(CommonFragment tutorialFragment);

    void startImproveStartingAnimations(int gap);
    void startFinishedAnimations(int gap);
    void loadFootballer(int gap, Footballer footballer);
    void loadLockAvailableImage(int gap, int resId);
    void tintBackground(int gap);
    /**
     * The countdown and the player value are passed as strings the caller has already formatted.
     */
    void setTimeCountdownText(int gap, String formattedTextFromSecsChrono);
    void setTrainingArcProgress(int gap, int progress);
    void setNameText(int gap, String nickname);
    void setPlayerValueText(int gap, String formattedValue);
    void loadStartLevelImage(int gap, String url);
    void loadEndLevelImage(int gap, String url);
    void setRemoveReadyText(int gap, String text);
    void loadPlanetImage(int gap, String uri);
    void hideImprovingLayer(int gap);
    void showLockAvailable(int gap);
    void setLockAvailableScale(int gap, int scale);
    void setSectionText(String text);
}
