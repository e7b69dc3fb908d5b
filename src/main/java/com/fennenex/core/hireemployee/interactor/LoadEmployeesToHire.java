/*
 * Interactor contract that loads the employees available for a numeric employee type, delivered as
 * a list through onEmployeesLoaded.
 */
package com.fennenex.core.hireemployee.interactor;

import com.fennenex.data.employees.Employee;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface LoadEmployeesToHire extends Interactor {
    void execute(int employeeType, LoadEmployeesToHireCallback callback);

    interface LoadEmployeesToHireCallback extends Interactor.Callback {
        void onEmployeesLoaded(List<Employee> employees);
    }
}
