/*
 * Defaults to a localized no-cash message whose buy button switches to the cash shop.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

// Sin cash suficiente: por defecto ofrece ir a la tienda de cash
public class NoCashBuilder extends AbstractNoResourcesBuilder {

    public NoCashBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected void loadDefault() {
        setTitle(Lang.get("alertas", "ups"));
        setMessage(Lang.get("error", "msg_ko_cash"));
        setOKButton(Lang.get("comun", "comprar"), v -> {
            dismiss();
            ((MiInterfaz) baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.CASH));
        });
    }
}
