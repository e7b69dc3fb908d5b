/*
 * Hires an employee on a worker thread. run posts the employee's id and type to
 * Employees/hireEmployee and checks the JSON for errors. It then maps the Employees then empleados
 * array into domain employees and hands that list to onEmployeeHired on the main thread. Error
 * responses and exceptions never reach that callback.
 */
package com.fennenex.core.hireemployee.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.data.Data;
import com.fennenex.data.employees.Employee;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class HireImpl extends InteractorImpl implements Hire {

    private HireCallback callback;
    private Employee employee;

    @Inject
    public HireImpl() {
    }

    @Override
    public void execute(Employee employee, HireCallback callback) {
        // execute only stores the employee and callback for run, so the id and type are read when
        // run starts, not when execute is called.
        super.callback = this.callback = callback;
        this.employee = employee;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("id", "" + employee.getId());
        post.put("tipo", "" + employee.getType());
        try {
            String raw = Connect.getInstance().execute("Employees/hireEmployee", post);
            udpateData(raw);
            JSONObject jData = new JSONObject(raw);
            notifyStatusServerError(jData);
            if (!ErrorManager.isError(jData)) {
                JSONArray jEmployees = Data.getInstance(jData).getJSONObject("Employees").getJSONArray("empleados").toJSONArray();
                // Callers receive the employee list carried in the response, mapped by
                // FMEmployeeManager, not only the employee that was hired.
                final List<Employee> employees = FMEmployeeManager.getInstance().mapDomainEmployeeListFromJson(jEmployees);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEmployeeHired(employees);
                    }
                });
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }
}
