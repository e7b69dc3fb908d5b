/*
 * Screen contract for hiring employees, through which a presenter lists employees, scrolls to the
 * last one, loads an ad and starts a tutorial for each role.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface HireEmployeeView extends BaseView {
    void launchMarketingDirectorTutorial();
    void launchHeadCoachTutorial();
    void scrollToLastEmployee();
    void loadAd(AdLocation adLocation);
    void showEmployees(List<Employee> employees);
    /**
     * The Runnable lets the caller supply the action tied to acceptance.
     */
    void showConfirmationAlert(Employee employee, Runnable onAccept);
    void hideConfirmationAlert();
}
