package com.fennenex.executor;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.shop.model.BuyMessage;

import org.json.JSONObject;

/**
 * Caso de uso que se ejecuta en un hilo de fondo mediante el Executor.
 */
public interface Interactor extends Runnable {

    void onInteractorException(Exception ex);

    interface Callback {
        void onConnectionError(boolean hasToShowDialog, String message);

        void onStatusServerError(ServerResponse response);

        void onStatusServerError(JSONObject jData);

        void updateAppsFlyer();

        void updateLevelUp();

        void updateBuyMessage(BuyMessage buyMessage);

        void launchPlanetLevelUp();

        void launchWorldCupPlanetLevelUp();
    }
}
