/*
 * Link action that switches to a newly built ClubShop fragment on every call, with no section
 * check.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.ClubShop;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class ClubShopActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(new ClubShop());
    }
}
