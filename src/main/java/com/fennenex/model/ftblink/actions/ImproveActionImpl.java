/*
 * Replaces the current fragment with a fresh ImproveFootballer instance, without first checking
 * any user section flag.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class ImproveActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(ImproveFootballer.newInstance());
    }
}
