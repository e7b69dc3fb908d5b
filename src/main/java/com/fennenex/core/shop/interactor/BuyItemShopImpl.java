/*
 * Buys one shop item on a worker thread. execute stores the request and callback, then hands this
 * object to the thread executor. run sends the item id, its type id and a tutorial flag to
 * "Shop/buyItem", and passes the raw reply to udpateData before parsing it. An IO or JSON failure
 * ends as a connection error. A reply that ErrorManager does not flag becomes a ShopEntity, which
 * is delivered to the callback on the main thread.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyItemShopImpl extends InteractorImpl implements BuyItemShop {

    private ShopItem shopItem;
    private BuyItemShop.Callback callback;
    private boolean isTutorial;
    private ShopType shopType;

    @Override
    public void execute(ShopType shopType, ShopItem shopItem, boolean isTutorial, BuyItemShop.Callback callback) {
        // The base-class callback field and this class's typed field are both set, because the
        // success notification below reads the typed one.
        super.callback = callback;

        this.callback = callback;
        this.shopItem = shopItem;
        this.isTutorial = isTutorial;
        this.shopType = shopType;

        // Every field must be assigned before this call, since run reads them on the executor's
        // thread.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        final JSONObject jData;
        String jSonData;
        Map<String, String> params;

        params = new HashMap<>();
        params.put("id", "" + shopItem.getId());
        params.put("tipo", "" + shopItem.getType().getId());
        params.put("tutorial", isTutorial ? "1" : "0");

        try {
            jSonData = Connect.getInstance().execute("Shop/buyItem", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // If udpateData fails on the raw reply, run stops here and no success callback is
            // posted.
            udpateData(jSonData);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            jData = new JSONObject(jSonData);
            // The status handler runs on every parsed reply, and only a reply that ErrorManager
            // does not mark as an error goes on to build the entity.
            notifyStatusServerError(jData);
            if (!ErrorManager.isError(jData)) {
                final ShopEntity shopEntity = ShopEntity.newInstance(shopType, jData);
                notifyBuyItemShopSuccess(shopEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyBuyItemShopSuccess(final ShopEntity shopEntity) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onBoughtItemShop(shopEntity);
            }
        });
    }
}
