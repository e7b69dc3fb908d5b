/*
 * Interactor contract that hires an employee and returns the refreshed employee list through
 * onEmployeeHired.
 */
package com.fennenex.core.hireemployee.interactor;

import com.fennenex.data.employees.Employee;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface Hire extends Interactor {
    void execute(Employee employee, HireCallback callback);

    interface HireCallback extends Interactor.Callback {
        void onEmployeeHired(List<Employee> employees);
    }
}
