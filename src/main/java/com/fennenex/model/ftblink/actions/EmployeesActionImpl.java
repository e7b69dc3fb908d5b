/*
 * Link action that opens HireEmployee with type 1 on every call, without checking any hiring flag
 * in the user's sections.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class EmployeesActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        // Tipo 1: entrenador
        ftbLinkData.getMiInterfaz().cambiarDeFragment(HireEmployee.newInstance(1));
    }
}
