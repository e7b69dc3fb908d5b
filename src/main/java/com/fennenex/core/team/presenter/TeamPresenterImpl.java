/*
 * Drives the team screen: initialize takes the base presenter's view as a TeamView, then fills in
 * the employee image, upper-cased section labels, the banner and button visibility, and may start
 * the tutorial. Button clicks go straight back to the view's launch methods, while update events
 * re-run the image, tutorial and button checks. TutorialManager state decides both whether the
 * coach image shows and whether the tutorial fragment is launched.
 */
package com.fennenex.core.team.presenter;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Team;
import com.fennenex.presenter.BasePresenterImpl;

public class TeamPresenterImpl extends BasePresenterImpl implements TeamPresenter {

    /**
     * Set in initialize from the base presenter's view; every other method uses it, so they depend
     * on initialize having run first.
     */
    private TeamView view;
    private EmployeeManager employeeManager;

    public TeamPresenterImpl(EmployeeManager employeeManager) {
        this.employeeManager = employeeManager;
    }

    @Override
    public void initialize() {
        this.view = (TeamView) super.view;
        loadEmployeeImage();
        loadTexts();
        this.view.loadAd();
        onEventUpdateTeamButtons();
        loadTutorial();
    }

    /**
     * Launches the tutorial only when a sequence is still undone and no tutorial layer is already
     * on screen, so a second tutorial fragment is not opened over one already shown.
     */
    private void loadTutorial() {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        if(TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen)
            view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
    }

    private void loadTexts() {
        view.setLineUpText(Lang.get("seccion", "alineacion").toUpperCase());
        view.setImprovePlayerText(Lang.get("seccion", "mejorar_jugador").toUpperCase());
        view.setHireEmployeeText(Lang.get("seccion", "contratar_entrenador").toUpperCase());
    }

    private void loadEmployeeImage()
    {
        // While any tutorial sequence is undone the coach image is hidden; otherwise the coach
        // from employeeManager is drawn.
        if(TutorialManager.getInstance().hasUndoneSequence())
            view.hideEmployeeImage();
        else {
            Employee coachEmployee = employeeManager.getCoach();
            view.loadEmployeeImage(coachEmployee);
        }
    }

    @Override
    public void onLineUpClicked() {
        view.launchLineUp();
    }

    @Override
    public void onImprovePlayerClicked() {
        view.launchImprovePlayer();
    }

    @Override
    public void onHireEmployeeClicked() {
        view.launchHireEmployee();
    }

    @Override
    public void onEventUpdateTeam() {
        loadEmployeeImage();
        loadTutorial();
    }

    @Override
    public void onEventUpdateTeamButtons() {
        Team team = UserManager.getInstance().getUser().getSections().getTeam();
        // The head coach button follows the team's improve-employee flag and the improve-player
        // button follows the improve-footballer flag, each shown or hidden again on every call.
        if(team.isImproveEmployeeEnable())
            view.showHeadCoachButton();
        else
            view.hideHeadCoachButton();

        if(team.isImproveFootballerEnable())
            view.showImprovePlayerButton();
        else
            view.hideImprovePlayerButton();
    }

    /**
     * Re-runs the image check so the coach image is drawn once TutorialManager no longer reports
     * an undone sequence.
     */
    @Override
    public void onTutorialFinished() {
        loadEmployeeImage();
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd();
    }
}
