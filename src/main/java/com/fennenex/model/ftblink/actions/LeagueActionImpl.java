/*
 * Opens a new League fragment only when the current user's home section reports the league as
 * enabled. Otherwise the action does nothing.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.league.league.League;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class LeagueActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        if(UserManager.getInstance().getUser().getSections().getHome().isLeagueEnable()) {
            ftbLinkData.getMiInterfaz().cambiarDeFragment(League.newInstance());
        }
    }
}
