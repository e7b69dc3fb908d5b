/*
 * Gives NullPromotion a promotion action whose execute does nothing, so neither the interface nor
 * the promotion changes.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.NullPromotion;

public class NullAction implements PromotionAction<NullPromotion> {
    @Override
    public void execute(MiInterfaz miInterfaz, NullPromotion promotion) {}
}
