/*
 * Contract for storing employees, either from received server data or from a login JSON array, and
 * looking them up. Lookups go by role, id, type or index, and an inLogin flag is passed to the id,
 * type and index lookups.
 */
package com.fennenex.controllers.employees;

import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.employees.RosterEmployee;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EmployeeManager {

	void storeEmployeesIfAvailable(JSONObject receivedData);

	void storeLoginEmployees(JSONArray employeesJson);

	CoachEmployee getCoach();

	Employee getHome();

	FinanceEmployee getFinance();

	Employee getExecutive();

	Employee getAssistant();

	Employee getLoginCoach();

	Employee getLoginFinance();

	Employee getEmployeeById(int id, boolean inLogin);

	Employee getEmployeeByType(int type, boolean inLogin);

	int getEmployeeCount();

	Employee getEmployeeByIndex(int ind, boolean inLogin);

	RosterEmployee getRosterEmployee();
}
