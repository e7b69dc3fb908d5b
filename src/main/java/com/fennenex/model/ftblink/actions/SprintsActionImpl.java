/*
 * Opens a new Sprints fragment only when the user's home section reports sprints as enabled.
 * Otherwise the call has no effect.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.Sprints;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class SprintsActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        if(UserManager.getInstance().getUser().getSections().getHome().isSprintsEnable()) {
            ftbLinkData.getMiInterfaz().cambiarDeFragment(new Sprints());
        }
    }
}
