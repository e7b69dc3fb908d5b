package com.fennenex.model.ftblink.actions;

import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class JobActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        // Pestaña de finanzas, desde donde se lanzan los trabajos
        ftbLinkData.getMiInterfaz().getTabHost().setCurrentTab(3);
    }
}
