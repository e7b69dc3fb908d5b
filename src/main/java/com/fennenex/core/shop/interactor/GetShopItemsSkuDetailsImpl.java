/*
 * Builds the list of purchasable coin or cash items on a worker thread and attaches store SKU
 * details to them. The details are fetched through callback.obtainSkuDetails, which is called from
 * the worker thread. The finished list and the shop type are posted to callback.onGetShopItems on
 * the main thread. For coins, a rookie promotion supplied by the callback is put first and also
 * starts its timer through a separate main-thread post.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.CashShopItem;
import com.fennenex.core.shop.model.CashShopItemEntity;
import com.fennenex.core.shop.model.CoinsShopItem;
import com.fennenex.core.shop.model.CoinsShopItemEntity;
import com.fennenex.core.shop.model.RookieShopItem;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Config;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;

import java.util.ArrayList;
import java.util.List;

public class GetShopItemsSkuDetailsImpl extends InteractorImpl implements GetShopItemsSkuDetails {

    private ShopType shopType;
    private GetShopItemsSkuDetails.Callback callback;

    @Override
    public void execute(ShopType shopType, GetShopItemsSkuDetails.Callback callback) {
        this.shopType = shopType;
        this.callback = callback;

        super.callback = callback;

        threadExecutor.run(this);
    }

    @Override
    public void run() {
        final List<ShopItem> shopItems = new ArrayList<>();
        // Any shop type other than COINS or CASH leaves the list empty, yet onGetShopItems is
        // still called.
        if (ShopType.COINS == shopType) {
            shopItems.addAll(obtainCoinsShopItems());

        } else if (ShopType.CASH == shopType) {
            shopItems.addAll(obtainCashShopItems());
        }

        notifyOnGetShopItemsSkuDetails(shopItems);
    }

    private List<ShopItem> obtainCashShopItems() {
        final List<ShopItem> shopItems = new ArrayList<>();
        // Every entry of Config.cashProducts must be a CashShopItem, or the cast below throws
        // ClassCastException.
        for (ShopItem shopItem : Config.cashProducts) {
            final CashShopItem cashShopItem = (CashShopItem) shopItem;
            final CashShopItemEntity cashShopItemEntity = cashShopItem.getCashShopItemEntity();
            if (cashShopItemEntity.isEnabled()) {
                // SKU details are stored on the entity inside the static product list. A later
                // call therefore fetches details only for entities that still have none, for
                // example after an earlier lookup returned null.
                if (cashShopItemEntity.getSkuDetails() == null) {
                    cashShopItemEntity.setSkuDetails(callback.obtainSkuDetails(cashShopItemEntity.getProductId()));
                }

                // Disabled entities are skipped entirely, and no SKU lookup is made for them.
                shopItems.add(shopItem);
            }
        }

        return shopItems;
    }

    private void notifyOnGetShopItemsSkuDetails(final List<ShopItem> shopItems) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetShopItems(shopType, shopItems);
            }
        });
    }

    private List<ShopItem> obtainCoinsShopItems() {
        final List<ShopItem> shopItems = new ArrayList<>();

        // Only a RookiePromotion instance is used; any other Promotion type, or null, adds no
        // rookie item.
        final Promotion promotion = callback.obtainRookiePromotion();
        if (promotion != null && promotion instanceof RookiePromotion) {
            // The timer is posted to the main thread before the SKU lookup, so it may start before
            // the list is delivered.
            notifyStartPromotionTimer();

            final RookieShopItem rookieShopItem = new RookieShopItem((RookiePromotion) promotion);
            // Unlike the configured products, the rookie item is new on each run, so its SKU
            // details are fetched again every time.
            rookieShopItem.setSkuDetails(callback.obtainSkuDetails(rookieShopItem.getRookiePromotion().getSku()));

            shopItems.add(rookieShopItem);
        }

        // Every entry of Config.coinsProducts must be a CoinsShopItem, or the cast throws. Enabled
        // entities fetch details only when none are stored yet.
        for (ShopItem shopItem : Config.coinsProducts) {
            final CoinsShopItem coinsShopItem = (CoinsShopItem) shopItem;
            final CoinsShopItemEntity coinsShopItemEntity = coinsShopItem.getCoinsShopItemEntity();
            if (coinsShopItemEntity.isEnabled()) {
                if (coinsShopItemEntity.getSkuDetails() == null) {
                    coinsShopItemEntity.setSkuDetails(callback.obtainSkuDetails(coinsShopItemEntity.getProductId()));
                }

                shopItems.add(shopItem);
            }
        }

        return shopItems;
    }

    private void notifyStartPromotionTimer() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.startRookiePromotionTimer();
            }
        });
    }
}
