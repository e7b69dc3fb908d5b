/*
 * Fetches the promotion shown on the home screen after a delay. execute cancels any pending
 * request and posts a delayed runnable on the main thread, and that runnable puts this interactor
 * on the thread executor. run fetches the promotions and stores the response through udpateData.
 * It builds a Promotion from Desktop.promotions, updates the shared Promo singleton, and fills in
 * a SKU for rookie promotions from the configured paid products. The result is then posted to the
 * main thread. Keeping one runnable instance is what lets cancelPendingRequest remove an earlier
 * schedule.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Promo;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.model.promotions.factory.PromotionFactory;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeDataImpl extends InteractorImpl implements GetHomeData{
    private GetHomeData.Callback callback;
    private PromotionFactory promotionFactory;
    /**
     * Created once so that removeCallbacks in cancelPendingRequest matches the exact object posted
     * by postDelayed.
     */
    private Runnable runnable;


    public GetHomeDataImpl() {
        runnable = new Runnable() {
            @Override
            public void run() {
                threadExecutor.run(GetHomeDataImpl.this);
            }
        };
        promotionFactory = new PromotionFactoryImpl();
    }

    @Override
    public void run() {
        // --------------
        // EXECUTE
        // --------------

        String response = "";
        try {
            //PETICION
            response = Connect.getInstance().execute("Desktop/getPromotions",null);
        } catch (IOException ioe) {
            //notificamos el error
            notifyOnConnectionError(ioe.getMessage());

            //terminamos la ejecucion
            return;
        }

        // --------------
        // SAVE DATA
        // --------------
        try {
            //actualizamos los datos
            udpateData(response);
        } catch (JSONException e) {
            //notificamos el error
            notifyOnConnectionError(e.getMessage());

            //terminamos la ejecucion
            return;
        }

        // --------------
        // CREATE INSTANCES
        // --------------
        try {
            //contructor json de datos
            JSONObject jData = new JSONObject(response);

            // The promotion object is read from the Desktop > promotions path of the response.
            JSONObject jPromotion = Data.getInstance(jData).getJSONObject("Desktop").getJSONObject("promotions").toJSONObject();

            // The factory may yield null; updateRookiePromotionIfNeeded tolerates this, and the
            // callback then receives null.
            final Promotion promotion = promotionFactory.getPromotion(jPromotion);

            //notificamos al promo
            Promo.getInstance().updatePromo(jPromotion);

            updateRookiePromotionIfNeeded(promotion);

            notifyHomeDataUpdated(promotion);


        } catch (JSONException e) {
            // A parse failure here is only printed; neither an error notification nor the callback
            // follows.
            e.printStackTrace();
        }
    }
    private void updateRookiePromotionIfNeeded(Promotion promotion){
        if(promotion != null){
            if(promotion instanceof RookiePromotion){
                // This is a linear search over the paid products, and the first product whose id
                // equals the promotion's product id supplies the SKU. For example, with productId
                // 3 and products [{id:1}, {id:3, product:"p"}], the SKU becomes "p". With no
                // match, the SKU is left unchanged.
                for(int i=0;i<Config.products_pagos.length(); i++){
                    JSONObject jProduct = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
                    int id = Data.getInstance(jProduct).getInt("id").toInt();
                    if(((RookiePromotion) promotion).getProductId() == id){
                        String sku = Data.getInstance(jProduct).getString("product").toString();
                        ((RookiePromotion) promotion).setSku(sku);
                        break;
                    }
                }
            }
        }
    }

    private void notifyHomeDataUpdated(final Promotion promotion){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onHomeDataUpdated(promotion);
            }
        });
    }

    @Override
    public void execute(int secondsToNextRequest, GetHomeData.Callback callback) {
        super.callback = callback;
        this.callback = callback;

        // Clearing first ensures that repeated execute calls leave a single pending request, timed
        // from the latest call.
        cancelPendingRequest();
        // secondsToNextRequest is passed unchanged as the postDelayed delay.
        mainThread.postDelayed(runnable, secondsToNextRequest);
    }

    @Override
    public void cancelPendingRequest(){
        mainThread.removeCallbacks(runnable);
    }
}
