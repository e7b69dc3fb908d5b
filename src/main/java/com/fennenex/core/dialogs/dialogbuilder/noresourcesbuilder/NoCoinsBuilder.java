/*
 * Defaults to a localized message about missing coins whose buy button switches to the coins shop.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

// Sin escudos suficientes: por defecto ofrece ir a la tienda de escudos
public class NoCoinsBuilder extends AbstractNoResourcesBuilder {

    public NoCoinsBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected void loadDefault() {
        setTitle(Lang.get("alertas", "ups"));
        setMessage(Lang.get("error", "msg_ko_escudos"));
        setOKButton(Lang.get("comun", "comprar"), v -> {
            dismiss();
            ((MiInterfaz) baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.COINS));
        });
    }
}
