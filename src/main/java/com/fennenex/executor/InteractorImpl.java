/*
 * Base class for interactors that do their work through a thread executor and report to a Callback
 * on the main thread. udpateData parses a raw server response and, in a fixed order, refreshes the
 * stored user, the employees, the screen buttons, the level-up, the buy message and the planet and
 * special-planet state. Steps that reach the interface are posted to the main thread, and each of
 * those re-checks callback when it runs, so a missing callback only drops the notification. Bits
 * in flags let a subclass turn some of these notifications off.
 */
package com.fennenex.executor;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Data;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tapjoy.Tapjoy;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InteractorImpl implements com.fennenex.executor.Interactor {
    /**
     * Bit mask, 0 by default so every notification is sent: bit 8 makes connection errors carry
     * false, bit 2 drops the level-up callback and 0x40 drops the buy-message callback; for
     * example 0x42 drops both callbacks.
     */
    protected int flags;
    protected Gson gson;
    protected Executor threadExecutor;
    protected MainThread mainThread;
    /**
     * May be null; it is read when each posted task runs on the main thread, not when the task is
     * queued.
     */
    protected Callback callback;

    public InteractorImpl() {
        threadExecutor = ThreadExecutor.getInstance();
        mainThread = new MainThreadImpl();

        flags = 0;
        gson = new GsonBuilder().create();
    }

    /**
     * Notifica al Interactor.CallBack de que ha habido un error de conexion.
     */
    protected void notifyOnConnectionError(final String error){
        // Example: flags 0 or 0x40 gives true; flags 8 or 0x48 gives false.
        final boolean notify_server = (flags & 8) != 8;

        mainThread.post(() -> {
            if(callback != null){
                callback.onConnectionError(notify_server, error);
            }
        });
    }

    /**
     * Notifica a Interactor.CallBack de que el servidor ha enviado un error.
     */
    protected void notifyStatusServerError(final ServerResponse response){
        mainThread.post(() -> {
            if(callback != null){
                callback.onStatusServerError(response);
            }
        });
    }

    /**
     * Notifica a Interactor.CallBack de que el servidor ha enviado un error.
     */
    protected void notifyStatusServerError(final JSONObject jData){
        mainThread.post(() -> {
            if(callback != null){
                callback.onStatusServerError(jData);
            }
        });
    }

    /**
     * updateUser runs first so that the later steps that read UserManager see this response's user
     * and level. Text that is not a JSON object throws JSONException here, before any step has
     * run.
     */
    protected void udpateData(String serverRawResponse) throws JSONException {
        final JSONObject jResponse = new JSONObject(serverRawResponse);

        updateUser(jResponse);
        updateEmployees(jResponse);
        updateButtons();
        updateAppsFlyer();
        updateFacebookEvents();
        updateLevelUp();
        updateBuyMessage(jResponse);
        updatePlanetLevelUp();
        updateSpecialPlanet(jResponse);
    }

    private void updateFacebookEvents() {
        // Sent on every level rise; flags bit 2 does not stop it.
        if(LevelUp.hasRisenLevel()){
            int userLevel = UserManager.getInstance().getUser().getLevel();

            Bundle bundle = new Bundle();
            bundle.putInt("fb_level", userLevel);
            EventBus.getDefault().post(new OnFacebookEvent("fb_mobile_level_achieved", bundle));
        }
    }

    private void updatePlanetLevelUp(){
        // Nothing in flags turns this step off; the callback is posted to the main thread, but the
        // two bus events below are posted from the calling thread.
        if((UserManager.getInstance().getUser().getPlanetLevelUp() != null)) {
            mainThread.post(() -> {
                if(callback != null){
                    callback.launchPlanetLevelUp();
                }
            });
            EventBus.getDefault().post(new UpdateTabbarColor());
            EventBus.getDefault().post(new OnPlanetUp());
        }
    }

    /**
     * Actualiza el mensaje de compra en la tienda.
     */
    private void updateBuyMessage(JSONObject jResponse) {
        // Example: with flags 0x40 this is false, so any message in the response is ignored.
        boolean hasToShowBuyMessage = (flags & 0x40) != 0x40;
        JSONObject jUser;
        JSONObject jMessage;
        boolean hasMessage;

        jUser = Data.getInstance(jResponse).getJSONObject("usuario").toJSONObject();
        jMessage = Data.getInstance(jUser).getJSONObject("mensaje").toJSONObject();
        // An empty 'mensaje' object inside 'usuario' means there is no message to show.
        hasMessage = jMessage.length() > 0;
        if(hasToShowBuyMessage && hasMessage){
            final BuyMessage buyMessage = BuyMessage.newInstance(jMessage);
            mainThread.post(() -> {
                if(callback != null){
                    callback.updateBuyMessage(buyMessage);
                }
            });
        }
    }

    private void updateLevelUp() {
        // With bit 2 set, the Tapjoy level is not updated either, since both are in the same
        // branch.
        boolean hasToShowLevelUp = (flags & 2) != 2;
        if (hasToShowLevelUp && LevelUp.hasRisenLevel()){
            Tapjoy.setUserLevel(UserManager.getInstance().getUser().getLevel());
            mainThread.post(() -> {
                if(callback != null){
                    callback.updateLevelUp();
                }
            });
        }
    }

    private void updateAppsFlyer() {
        mainThread.post(() -> {
            if(callback != null){
                callback.updateAppsFlyer();
            }
        });
    }

    private void updateHeader() {
        // Called only from updateUser, so the header refreshes only when the response carried user
        // data.
        mainThread.post(() -> HeaderController.getInstance().update());
    }

    private void updateButtons() {
        // All three button events are sent from the main thread, after the user has been stored.
        mainThread.post(() -> {
            EventBus.getDefault().post(new UpdateHomeButtons());
            EventBus.getDefault().post(new UpdateFinancesButtons());
            EventBus.getDefault().post(new UpdateTeamButtons());
        });
    }

    private void updateEmployees(JSONObject jResponse) {
        FMEmployeeManager.getInstance().storeEmployeesIfAvailable(jResponse);
    }

    private void updateUser(JSONObject jResponse) {
        boolean isFirstLogin;
        JSONObject jUser;
        JSONObject jUsers;

        jUser = Data.getInstance(jResponse).getJSONObject("usuario").toJSONObject();
        // An empty 'usuario' object leaves the user, the first-login flag, the header and the
        // badges unchanged.
        if (jUser.length() != 0) {
            UserManager.getInstance().updateUser(jUser);
            jUsers = Data.getInstance(jResponse).getJSONObject("Users").toJSONObject();
            if (jUsers.length() != 0) {
                // True only when the value is exactly 1; a missing key defaults to 0 and so gives
                // false.
                isFirstLogin = jUsers.optInt("isFirstLogin", 0) == 1;
                UserManager.getInstance().setFirstLogin(isFirstLogin);
            }
            updateHeader();
            mainThread.post(() -> {
                EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
                EventBus.getDefault().post(new UpdateBadgeFansRequestNumber());
            });
        }
    }

    private void updateSpecialPlanet(JSONObject jResponse) {
        // Reads 'special_planet' nested inside 'usuario'; an empty result leaves the stored
        // special planet as it was.
        JSONObject jSpecialPlanet = Data.getInstance(jResponse).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject();
        if((jSpecialPlanet != null) && (jSpecialPlanet.length() > 0)){
            SpecialPlanetManager.getInstance().updateSpecialPlanet(jSpecialPlanet);
        }

        // Checks the manager's stored planet, so this runs whether or not this response updated
        // it.
        if(SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp() == 1){
            mainThread.post(() -> {
                if(callback != null){
                    callback.launchWorldCupPlanetLevelUp();
                }
            });
        }
    }

    /**
     * Any exception is logged to Crashlytics and then reported as a connection error carrying its
     * message, which can be null.
     */
    @Override
    public void onInteractorException(Exception ex) {
        Crashlytics.logException(ex);
        ex.printStackTrace();
        notifyOnConnectionError(ex.getMessage());
    }
}
