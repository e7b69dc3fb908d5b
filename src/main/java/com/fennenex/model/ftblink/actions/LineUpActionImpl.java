/*
 * Replaces the current fragment with a newly constructed Alineacion on every run, without checking
 * the user's sections.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.Alineacion;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class LineUpActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(new Alineacion());
    }
}
