/*
 * Link action that always switches to the shop in COINS mode, without checking any user section
 * flag first.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class CoinsActionImpl implements FTBAction {
    @Override
    public void execute(FTBLinkData ftbLinkData) {
        ftbLinkData.getMiInterfaz().cambiarDeFragment(Shop.newInstance(ShopType.COINS));
    }
}
