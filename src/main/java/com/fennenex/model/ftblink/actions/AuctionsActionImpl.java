/*
 * Link action that opens FreeAgents in AUCTION mode, but only when the user's transfers section
 * has auctions enabled; otherwise nothing happens.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class AuctionsActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        // The user is read from UserManager on every call, so a changed flag takes effect without
        // rebuilding the action.
        if(UserManager.getInstance().getUser().getSections().getTransfers().isAuctionEnable()) {
            ftbLinkData.getMiInterfaz().cambiarDeFragment(FreeAgents.newInstance(FreeAgentsType.AUCTION));
        }
    }
}
