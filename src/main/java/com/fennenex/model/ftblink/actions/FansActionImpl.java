/*
 * Link action that switches to a new Fans fragment on every call, with no section check.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.fans.Fans;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class FansActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(Fans.newInstance());
    }
}
