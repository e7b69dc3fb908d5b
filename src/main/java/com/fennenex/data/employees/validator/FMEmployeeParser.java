/*
 * Extracts the employees object from a server response, checking three possible locations in a
 * fixed order. The response is kept in a field so that each private check and extractor can walk
 * its path through Data.getInstance; the first location holding a non-empty object is returned.
 */
package com.fennenex.data.employees.validator;

import com.fennenex.data.Data;

import javax.inject.Inject;

import org.json.JSONObject;

public class FMEmployeeParser implements EmployeeParser {
    /**
     * This field is overwritten on every parse call and read by all the helpers below.
     */
    private JSONObject responseJson;

    @Inject
    public FMEmployeeParser() {
    }

    @Override
    public JSONObject parseEmployeesForResponse(JSONObject responseJson) {
        this.responseJson = responseJson;
        // Priority is Users.empleados, then Users.login.empleados, then Employees.user_empleados;
        // if all three are empty, the result is null.
        return isDatosEmployeesAvailable() ? parseDatosEmployees() :
                isLoginEmployeesAvailable() ? parseLoginEmployees() :
                        isHireEmployeesAvailable() ? parseHireEmployees() : null;
    }

    private boolean isDatosEmployeesAvailable() {
        // Only a non-empty object counts; an object with zero keys falls through to the next
        // location.
        return Data.getInstance(responseJson).getJSONObject("Users").getJSONObject("empleados").toJSONObject().length() > 0;
    }

    private boolean isLoginEmployeesAvailable() {
        return Data.getInstance(responseJson).getJSONObject("Users").getJSONObject("login").getJSONObject("empleados").toJSONObject().length() > 0;
    }

    private boolean isHireEmployeesAvailable() {
        return Data.getInstance(responseJson).getJSONObject("Employees").getJSONObject("user_empleados").toJSONObject().length() > 0;
    }

    private JSONObject parseDatosEmployees() {
        return Data.getInstance(responseJson).getJSONObject("Users").getJSONObject("empleados").toJSONObject();
    }

    private JSONObject parseLoginEmployees() {
        return Data.getInstance(responseJson).getJSONObject("Users").getJSONObject("login").getJSONObject("empleados").toJSONObject();
    }

    private JSONObject parseHireEmployees() {
        return Data.getInstance(responseJson).getJSONObject("Employees").getJSONObject("user_empleados").toJSONObject();
    }
}
