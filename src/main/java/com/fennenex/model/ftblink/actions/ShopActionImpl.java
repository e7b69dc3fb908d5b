/*
 * Selects index 4 of the main interface's tab host rather than pushing a new fragment, so nothing
 * is created.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class ShopActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        // Pestaña de tienda (ShopSelector)
        ftbLinkData.getMiInterfaz().getTabHost().setCurrentTab(4);
    }
}
