/*
 * Shows a basic dialog with the given title, message and a single OK button, adding the employee's
 * image when an employee is passed. The no-argument process does nothing, so callers must use one
 * of the overloads that take the text.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.employees.Employee;
import com.fennenex.interfaces.BaseBehavior;

public class ErrorOkWithMessage extends Error {

    public ErrorOkWithMessage(BaseBehavior baseBehavior) {
        // The parent's second argument is left null; everything this class shows comes from the
        // process arguments.
        super(baseBehavior, null);
    }

    @Override
    public void process() {
    }

    public void process(String title, String message){
        process(title, message, null);
    }

    public void process(String title, String message, Employee employee){
        DialogBuilder dialogBuilder = new DialogBuilderImpl(baseBehavior);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(null, null);
        if (employee != null){
            basicBuilder.setEmployeeImage(employee);
        }
        basicBuilder.show();
    }
}
