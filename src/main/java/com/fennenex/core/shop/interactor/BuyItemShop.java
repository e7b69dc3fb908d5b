/*
 * Interactor that buys a ShopItem of a given ShopType, with a tutorial flag, and returns the
 * resulting ShopEntity to its callback.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

public interface BuyItemShop {

    void execute(ShopType shopType, ShopItem shopItem, boolean isTutorial, Callback callback);

    interface Callback extends Interactor.Callback {
        void onBoughtItemShop(ShopEntity shopEntity);
    }
}
