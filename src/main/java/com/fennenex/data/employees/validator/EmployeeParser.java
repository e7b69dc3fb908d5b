/*
 * Contract that takes a response JSONObject and returns a JSONObject built from its employees.
 */
package com.fennenex.data.employees.validator;

import org.json.JSONObject;

public interface EmployeeParser {
    JSONObject parseEmployeesForResponse(JSONObject responseJson);
}
