/*
 * Drives the hire-employee screen. initialize(int) stores the employee type, then the no-argument
 * initialize loads an ad, shows loading and starts LoadEmployeesToHire. That callback shows the
 * list and may scroll and start a head-coach or marketing-director tutorial. hire posts
 * OnStartHiringEmployee, asks for confirmation, then runs Hire, whose callback refreshes the list
 * and posts OnHiredEmployee.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.OnHiredEmployee;
import com.fennenex.busevents.tutorial.OnStartHiringEmployee;
import com.fennenex.core.hireemployee.interactor.Hire;
import com.fennenex.core.hireemployee.interactor.LoadEmployeesToHire;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BasePresenterImpl;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class HireEmployeePresenterImpl extends BasePresenterImpl implements HireEmployeePresenter,
        LoadEmployeesToHire.LoadEmployeesToHireCallback, Hire.HireCallback {

    /**
     * These type numbers are passed on as the tipo request value, and they choose which tutorial
     * sequence applies.
     */
    private static final int COACH_TYPE = 1;
    private static final int FINANCE_TYPE = 2;

    private HireEmployeeView view;
    private LoadEmployeesToHire loadEmployeesToHire;
    private Hire hire;
    private int employeeType;

    @Inject
    HireEmployeePresenterImpl(LoadEmployeesToHire loadEmployeesToHire, Hire hire) {
        this.loadEmployeesToHire = loadEmployeesToHire;
        this.hire = hire;
    }

    @Override
    public void initialize() {
        // The view comes from the base class's field, so a view must be attached before initialize
        // runs, or the loadAd call has no view to act on.
        view = (HireEmployeeView) super.view;
        view.loadAd(AdLocation.HIRE_EMPLOYEE);
        view.showLoading();
        loadEmployeesToHire.execute(employeeType, this);
    }

    @Override
    public void initialize(int employeeType) {
        // The type is stored first because initialize() passes it to LoadEmployeesToHire; calling
        // initialize() alone uses the field's default of 0.
        this.employeeType = employeeType;
        initialize();
    }

    @Override
    public boolean hasToLoadTutorial() {
        // For example, type 1 with the HEAD_COACH sequence undone gives true, and type 2 checks
        // MARKETING_DIRECTOR instead; any other type gives false.
        return (employeeType == COACH_TYPE && TutorialManager.getInstance().hasUndoneSequence(SequenceType.HEAD_COACH))
                || (employeeType == FINANCE_TYPE && TutorialManager.getInstance().hasUndoneSequence(SequenceType.MARKETING_DIRECTOR));
    }

    @Override
    public void hire(final Employee employee) {
        EventBus.getDefault().post(new OnStartHiringEmployee());
        view.showConfirmationAlert(employee, new Runnable() {
            @Override
            public void run() {
                // Loading is shown and Hire starts only when the view runs this Runnable on
                // confirmation.
                view.showLoading();
                hire.execute(employee, HireEmployeePresenterImpl.this);
            }
        });
    }

    @Override
    public void onEmployeesLoaded(List<Employee> employees) {
        view.hideLoading();
        view.showEmployees(employees);

        if (hasToLoadTutorial()) {
            view.scrollToLastEmployee();
            // This is reached only when hasToLoadTutorial is true, which needs type 1 or 2, so the
            // else branch means type 2.
            if (employeeType == COACH_TYPE) {
                view.launchHeadCoachTutorial();
            } else {
                view.launchMarketingDirectorTutorial();
            }
        }
    }

    @Override
    public void onEmployeeHired(List<Employee> employees) {
        view.hideLoading();
        view.hideConfirmationAlert();
        view.showEmployees(employees);
        // Announces the hire on the default EventBus after the list has been refreshed.
        EventBus.getDefault().post(new OnHiredEmployee());
    }
}
