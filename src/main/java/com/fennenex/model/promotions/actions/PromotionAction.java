/*
 * Performs what one Promotion subtype T does, acting through the app's MiInterfaz.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.Promotion;

public interface PromotionAction<T extends Promotion> {
    void execute(MiInterfaz miInterfaz, T promotion);
}
