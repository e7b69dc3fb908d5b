/*
 * Keeps one stored employee per role type, fed by API responses through two paths:
 * storeEmployeesIfAvailable reads a JSON object keyed by type code via the injected parser, and
 * storeLoginEmployees reads the login array into separate login-only coach and finance slots. Gson
 * converts each JSON entry into the employee subclass for its type. The getters and the lookup
 * methods read these shared fields, with an inLogin flag choosing between the login and regular
 * coach and finance slots. Values persist until a later store call overwrites them, so lookups
 * return null for roles not yet received.
 */
package com.fennenex.controllers.employees;

import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.employees.HomeEmployee;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.employees.validator.EmployeeParser;
import com.fennenex.data.employees.validator.FMEmployeeParser;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FMEmployeeManager implements EmployeeManager {

	/**
	 * Shared instance built with the private constructor, so it always uses an FMEmployeeParser;
	 * instances built through the injected constructor keep their own separate state.
	 */
	private static final FMEmployeeManager INSTANCE = new FMEmployeeManager();

    /**
     * Type codes are compared as strings: they match the keys of the employees object and, after
     * int-to-string conversion, the numeric type of each employee.
     */
    public static final String EXECUTIVE_TYPE = "0";
	public static final String COACH_TYPE = "1";
	public static final String FINANCE_TYPE = "2";
    public static final String HOME_TYPE = "3";
    public static final String ASSISTANT_TYPE = "4";
	public static final String ROSTER_TYPE = "5";

	private Gson employeeGson = new Gson();

    private EmployeeParser employeeParser;

	private Employee executiveEmployee;
	private CoachEmployee coachEmployee;
	private FinanceEmployee financeEmployee;
	private HomeEmployee homeEmployee;
	private Employee assistantEmployee;

	// Coach employee cuando se hace el login
	private Employee coachLoginEmployee;
	private Employee financeLoginEmployee;

	private RosterEmployee rosterEmployee;

	private FMEmployeeManager() {
        this.employeeParser = new FMEmployeeParser();
    }

    @Inject
    FMEmployeeManager(EmployeeParser employeeParser) {
        this.employeeParser = employeeParser;
    }

	public static FMEmployeeManager getInstance() {
		return INSTANCE;
	}

    @Override
	public void storeEmployeesIfAvailable(JSONObject receivedData) {
        // A null result from the parser stores nothing, so fields from earlier responses stay as
        // they were.
        JSONObject obtainedJsonEmployees = employeeParser
                .parseEmployeesForResponse(receivedData);
		if (obtainedJsonEmployees != null) {
            storeEmployees(obtainedJsonEmployees);
        }
	}

    /**
     *
     * Cuando se hace el login, los empleados vienen dentro de un array
     * mientras que en el resto de respuestas de la api
     * los empleados vienen directamente como un objeto JSON indexado por tipo.
     *
     * Por ello tenemos variables diferentes para coach y finanzas del login.
     *
     * @param employeesJson
     */
    @Override
	public void storeLoginEmployees(JSONArray employeesJson) {
		for (int key = 0; key < employeesJson.length(); key++) {
			try {
				// Each element is read as the base Employee class, so subclass-specific fields are
				// not kept for login employees.
				Object currentEmployeeJson = employeesJson.get(key);

				Employee employee =
                        employeeGson.fromJson(currentEmployeeJson.toString(),
                                Employee.class);

				// Type codes 3 (home) and 5 (roster) reach the log branch here, so login data
				// never sets those fields. A later element of the same type overwrites an earlier
				// one.
				if (isCoach(employee.getType())) {
					coachLoginEmployee = employee;
				} else if (isFinance(employee.getType())) {
					financeLoginEmployee = employee;
				} else if (isExecutive(employee.getType())) {
                    executiveEmployee = employee;
                } else if (isAssistant(employee.getType())) {
				    assistantEmployee = employee;
                }
				else {
                    Functions.myLog("Tenemos un empleado que no encaja en ninguna categoria... ¿como pudo ser?");
				}
			} catch (JSONException e) {
                Functions.myLog("FMEmployeeManager: storeEmployees: "+e.getMessage());
			}
		}
	}

	private void storeEmployees(JSONObject employeesJson) {
		Iterator<String> iter = employeesJson.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			Object currentEmployeeJson;
			try {
				currentEmployeeJson = employeesJson.get(key);

                // The key alone picks the target class, for example key "2" builds a
                // FinanceEmployee; continue skips the remaining key checks once one matches.
                if (isCoach(key)) {
                    coachEmployee = employeeGson.fromJson(currentEmployeeJson.toString(),
                            CoachEmployee.class);
                    continue;
                }

                if (isFinance(key)) {
                    financeEmployee = employeeGson.fromJson(currentEmployeeJson.toString(),
                            FinanceEmployee.class);
                    continue;
                }

                if (isHomeEmployee(key)) {
                    homeEmployee = employeeGson.fromJson(currentEmployeeJson.toString(),
                            HomeEmployee.class);
                    continue;
                }

                // Keys "0" and "4" match none of the checks and are ignored without logging, so
                // executive and assistant are set only from login data.
                if (isRoster(key)) {
                    rosterEmployee =
                            employeeGson.fromJson(currentEmployeeJson.toString(),
                                    RosterEmployee.class);
                }

			} catch (JSONException e) {
                Functions.myLog("FMEmployeeManager: storeEmployees: "+e.getMessage());
			}
		}
	}

	private boolean isHomeEmployee(String key) {
		return key.equals(HOME_TYPE);
	}

	public List<Employee> mapDomainEmployeeListFromJson(JSONArray employeesJson) {
		List<Employee> domainEmployees = new ArrayList<Employee>();
		for (int i = 0; i < employeesJson.length(); i++) {
			try {
                // Concatenating with "" turns the numeric type into its string code, for example 3
                // becomes "3" and selects HomeEmployee; a missing "tipo" throws JSONException and
                // the element is skipped.
                String employeeType = "" + employeesJson.optJSONObject(i)
                        .getInt("tipo");
				Object currentEmployeeJson = employeesJson.get(i);

				// Only coach, finance and home entries are added; any other type is dropped
				// without logging. The list is returned without touching the stored fields.
				if (isCoach(employeeType)) {
                    domainEmployees.add(employeeGson.fromJson(
                            currentEmployeeJson.toString(), CoachEmployee.class));
                }
                else if (isFinance(employeeType)) {
                    domainEmployees.add(employeeGson.fromJson(
                            currentEmployeeJson.toString(), FinanceEmployee.class));
                } else if (isHomeEmployee(employeeType)) {
                    domainEmployees.add(employeeGson.fromJson(
                            currentEmployeeJson.toString(), HomeEmployee.class));
                }

			} catch (JSONException e) {
                Functions.myLog("FMEmployeeManager: mapDomainEmployeeListFromJson:");
				e.printStackTrace();
			}
		}
		return domainEmployees;
	}

	/**
	 * The int overloads build the string form first, for example 1 becomes "1" and equals
	 * COACH_TYPE.
	 */
	private boolean isCoach(int key) {
		return COACH_TYPE.equals("" + key);
	}

	private boolean isCoach(String key) {
		return key.equals(COACH_TYPE);
	}

	private boolean isAssistant(int key) {
		return ASSISTANT_TYPE.equals("" + key);
	}

	private boolean isAssistant(String key) {
		return key.equals(ASSISTANT_TYPE);
	}

	private boolean isFinance(int key) {
		return FINANCE_TYPE.equals("" + key);
	}

	private boolean isFinance(String key) {
		return key.equals(FINANCE_TYPE);
	}

    private boolean isExecutive(int key) {
        return EXECUTIVE_TYPE.equals("" + key);
    }

    private boolean isExecutive(String key) {
        return key.equals(EXECUTIVE_TYPE);
    }


    private boolean isRoster(int key) {
        return ROSTER_TYPE.equals("" + key);
    }

    private boolean isRoster(String key) {
        return key.equals(ROSTER_TYPE);
    }

    @Override
	public CoachEmployee getCoach() {
		return coachEmployee;
	}

	@Override
	public Employee getHome() { return homeEmployee; }

	@Override
	public FinanceEmployee getFinance() {
		return financeEmployee;
	}

	@Override
	public Employee getExecutive() {
		return executiveEmployee;
	}

	@Override
	public Employee getAssistant() { return assistantEmployee; }

	@Override
	public Employee getLoginCoach() {
		return coachLoginEmployee;
	}

	@Override
	public Employee getLoginFinance() {
		return financeLoginEmployee;
	}

    public Employee getEmployeeById(int id){
        return getEmployeeById(id, false);
    }

	@Override
    public Employee getEmployeeById(int id, boolean inLogin) {

		// Checks run in a fixed order and the first match wins. With inLogin true only the login
		// coach and finance slots are tried; with it false only the regular ones. Home, assistant
		// and executive are tried in both modes. Roster is never checked here. Example: inLogin
		// true and only financeEmployee has the id gives null.
		return ((inLogin && coachLoginEmployee != null && coachLoginEmployee.getId() == id) ?
                coachLoginEmployee : ((inLogin && financeLoginEmployee != null && financeLoginEmployee.getId() == id) ?
                financeLoginEmployee : (!inLogin && financeEmployee != null && financeEmployee.getId() == id) ?
                financeEmployee : (!inLogin && coachEmployee != null && coachEmployee.getId() == id) ?
                coachEmployee : (homeEmployee != null && homeEmployee.getId() == id) ?
                homeEmployee : (assistantEmployee != null && assistantEmployee.getId() == id) ?
                assistantEmployee : (executiveEmployee != null && executiveEmployee.getId() == id) ? executiveEmployee : null));
    }

    public Employee getEmployeeByType(int type){
        return getEmployeeByType(type, false);
    }

	@Override
    public Employee getEmployeeByType(int type, boolean inLogin) {

		// Same order and inLogin rule as the id lookup, with the roster employee tried last, so a
		// roster created by getRosterEmployee can be found here.
		return ((inLogin && coachLoginEmployee != null && coachLoginEmployee.getType() == type) ?
                coachLoginEmployee : ((inLogin && financeLoginEmployee != null && financeLoginEmployee.getType() == type) ?
                financeLoginEmployee : (!inLogin && financeEmployee != null && financeEmployee.getType() == type) ?
                financeEmployee : (!inLogin && coachEmployee != null && coachEmployee.getType() == type) ?
                coachEmployee : (homeEmployee != null && homeEmployee.getType() == type) ?
                homeEmployee : (assistantEmployee != null && assistantEmployee.getType() == type) ?
                assistantEmployee : (executiveEmployee != null && executiveEmployee.getType() == type) ?
                executiveEmployee : (rosterEmployee != null && rosterEmployee.getType() == type) ? rosterEmployee : null));
    }

	@Override
	public int getEmployeeCount() {
		// Matches the four slots of the array built in getEmployeeByIndex.
		int count = 4;
		return count;
	}

	@Override
	public Employee getEmployeeByIndex(int ind, boolean inLogin) {

		// Index order is 0 executive, 1 coach, 2 finance, 3 assistant; any slot may be null if
		// that role has not been stored. An index outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		Employee[] employees = new Employee[] {
                executiveEmployee,
                inLogin ? coachLoginEmployee : coachEmployee,
                inLogin ? financeLoginEmployee : financeEmployee,
                assistantEmployee};

		return employees[ind];
	}

	@Override
	public RosterEmployee getRosterEmployee(){
		// Creates an empty roster on first use so this getter never returns null; the instance is
		// kept and later matches in getEmployeeByType until storeEmployees replaces it.
		if (rosterEmployee == null)
			rosterEmployee = new RosterEmployee();
		return rosterEmployee;
	}
}
