/*
 * Opens a rookie promotion by building a StarterPack fragment from it and switching the interface
 * to that fragment.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.RookiePromotion;

public class RookieAction implements PromotionAction<RookiePromotion>{
    public void execute(MiInterfaz miInterfaz, RookiePromotion rookiePromotion){
        StarterPack starterPack = StarterPack.newInstance(rookiePromotion);
        miInterfaz.cambiarDeFragment(starterPack);
    }
}
