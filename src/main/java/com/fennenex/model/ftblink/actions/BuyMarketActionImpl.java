/*
 * Link action that opens a new BuyMarket fragment only when the user's transfers section has the
 * market enabled. When the flag is off, the link is ignored.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class BuyMarketActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        // The flag is checked on each call against the current user.
        if(UserManager.getInstance().getUser().getSections().getTransfers().isMarketEnable()) {
            ftbLinkData.getMiInterfaz().cambiarDeFragment(BuyMarket.newInstance());
        }
    }
}
