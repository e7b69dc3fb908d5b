/*
 * Shop entry built from a RookiePromotion, taking its name from the promotion and holding optional
 * store SKU details.
 */
package com.fennenex.core.shop.model;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;

public class RookieShopItem extends ShopItem{

    private RookiePromotion rookiePromotion;
    /**
     * Null until setSkuDetails is called, and it stays null if the lookup returned nothing.
     */
    private SkuDetails skuDetails;


    public RookieShopItem(RookiePromotion rookiePromotion) {
        this.rookiePromotion = rookiePromotion;
    }

    @Override
    public String getName() {
        return rookiePromotion.getTitle();
    }

    @Override
    public int compareTo(ShopItem another) {
        return 0;
    }

    public RookiePromotion getRookiePromotion() {
        return rookiePromotion;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
