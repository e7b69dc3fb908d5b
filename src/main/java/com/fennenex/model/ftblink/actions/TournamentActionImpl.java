/*
 * Switches the screen to a new Tournaments fragment only when the current user's home section has
 * tournament play enabled. Otherwise the action does nothing.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.Tournaments;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class TournamentActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        if(UserManager.getInstance().getUser().getSections().getHome().isPlayTournamentEnable()) {
            Tournaments tournaments = new Tournaments();
            ftbLinkData.getMiInterfaz().cambiarDeFragment(tournaments);
        }
    }
}
