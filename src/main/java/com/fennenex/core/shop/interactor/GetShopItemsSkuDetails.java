/*
 * Interactor that loads the shop items for a ShopType. Unlike the other shop callbacks, this
 * callback also supplies SkuDetails by product id and a rookie Promotion, and has a method that
 * starts that promotion's timer.
 */
package com.fennenex.core.shop.interactor;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;
import com.fennenex.model.promotions.Promotion;

import java.util.List;

public interface GetShopItemsSkuDetails {

    void execute(ShopType shopType, Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetShopItems(ShopType shopType, List<ShopItem> shopItems);

        SkuDetails obtainSkuDetails(String productId);

        Promotion obtainRookiePromotion();

        void startRookiePromotionTimer();
    }
}
