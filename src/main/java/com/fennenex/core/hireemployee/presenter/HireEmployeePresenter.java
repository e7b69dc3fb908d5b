/*
 * Presenter contract for hiring: initialize for an employee type, ask whether a tutorial is due,
 * and hire an employee.
 */
package com.fennenex.core.hireemployee.presenter;

import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BasePresenter;

public interface HireEmployeePresenter extends BasePresenter {
    void initialize(int employeeType);
    boolean hasToLoadTutorial();
    void hire(Employee employee);
}
