/*
 * Background task that claims the current promotion reward from the server and reports the
 * outcome. execute stores the callback and hands this object to the thread executor, which calls
 * run. The request, the inherited data update and the error check happen on the worker thread,
 * while success and level-up notifications are posted to the main thread. On success it rebuilds
 * the promotion from the response, stores it in Promo, broadcasts it on the EventBus and passes
 * the first prize object to the callback.
 */
package com.fennenex.view.rewardcollector.interactor;

import com.fennenex.busevents.home.OnNewPromotion;
import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.data.Promo;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.factory.PromotionFactory;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectRewardImpl extends InteractorImpl implements CollectReward {

    private CollectReward.Callback callback;

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        String response;

        try {
            response = Connect.getInstance().execute("Desktop/collectPromotion", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // The raw response goes to the inherited udpateData before any parsing here; a
        // JSONException from it stops the task and is reported as a connection error.
        try {
            udpateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            JSONObject jsonResponse = new JSONObject(response);
            notifyStatusServerError(jsonResponse);

            // Only a response without an error is read further; notifyStatusServerError has
            // already been given the response to report any error status.
            if (!ErrorManager.isError(jsonResponse)) {
                JSONObject jsonPromotion = Data.getInstance(jsonResponse)
                        .getJSONObject("Desktop")
                        .getJSONObject("promo")
                        .toJSONObject();

                PromotionFactory promotionFactory = new PromotionFactoryImpl();
                Promotion promotion = promotionFactory.getPromotion(jsonPromotion);
                Promo.getInstance().updatePromo(jsonPromotion);

                // Only the first entry of Desktop.prize is passed on as the reward.
                JSONObject jsonReward = Data.getInstance(jsonResponse)
                        .getJSONObject("Desktop")
                        .getJSONArray("prize")
                        .getJSONObject(0)
                        .toJSONObject();

                notifyOnCollectRewardSuccess(jsonReward, promotion);
                // Read after the success notification, so the success post is queued before any
                // special-planet level-up post.
                JSONObject JSONObjectSpecialPlanet = Data.getInstance(jsonResponse).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject();
                checkSpecialPlanetLevelUp(JSONObjectSpecialPlanet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCollectRewardSuccess(JSONObject jsonReward, Promotion promotion) {
        // The EventBus post happens on the worker thread; only the callback call is moved to the
        // main thread.
        EventBus.getDefault().post(new OnNewPromotion(promotion));

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectRewardSuccess(jsonReward);
            }
        });
    }

    private void checkSpecialPlanetLevelUp(JSONObject jsonObject) {
        // A null or empty special_planet object leaves the manager untouched; a level-up flag of 1
        // after the update asks the callback for the World Cup planet level-up screen.
        if (jsonObject != null && jsonObject.length() != 0) {
            SpecialPlanetManager.getInstance().updateSpecialPlanet(jsonObject);

            if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp() == 1) {
                mainThread.post(() -> callback.launchWorldCupPlanetLevelUp());
            }
        }
    }

    @Override
    public void execute(CollectReward.Callback callback) {
        // The callback is stored twice: in the inherited field and in this class's typed field,
        // which the success and level-up posts use.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
