/*
 * View contract for the team screen. It loads or hides an employee image, labels and shows or
 * hides buttons, and loads an ad. It also launches the line-up, improve-player and hire-employee
 * screens or a tutorial fragment.
 */
package com.fennenex.core.team.presenter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BaseView;

public interface TeamView extends BaseView {
    void loadEmployeeImage(Employee coachEmployee);
    void hideEmployeeImage();
    void setLineUpText(String text);
    void setImprovePlayerText(String text);
    void setHireEmployeeText(String text);
    void launchLineUp();
    void launchImprovePlayer();
    void launchHireEmployee();
    void launchTutorial(CommonFragment tutorialFragment);
    void showImprovePlayerButton();
    void showHeadCoachButton();
    void loadAd();
    void hideHeadCoachButton();
    void hideImprovePlayerButton();
}
