/*
 * Shared behaviour for an activity: onCreate installs a process-wide crash handler, registers on
 * the default EventBus, and sets up Facebook, a bound ScheduleClient, billing and an anonymous
 * Firebase sign-in. Overlay views are stacked in the layer_generic FrameLayout, and lCapas keeps
 * their count in step with the children that setLayer added. onKeyDown resolves the back key in a
 * fixed order: tutorial layer, back lock, registered back runnable, top layer, fragment
 * navigation, and finally an exit confirmation. reiniciar resets shared singletons and preferences
 * and reopens Login. The onEvent handlers turn bus events into alarm scheduling through the
 * ScheduleClient.
 */
package com.fennenex.commons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.fennenex.busevents.alarm.UpdateCancelAlarm;
import com.fennenex.busevents.alarm.UpdatePendingAlarm;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.commons.billingprocessor.BillingWrapper;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.crashreport.CrashReport;
import com.fennenex.core.crashreport.model.CrashData;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.FootballerAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.LigasDirecto;
import com.fennenex.data.Promo;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.facebook.FacebookManagerImpl;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.metrics.Metrics;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;
import com.fennenex.services.ScheduleClient;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.firebase.auth.FirebaseAuth;
import com.tapjoy.TapjoyConnectCore;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonActivity extends AppCompatActivity implements BaseView, BaseBehavior, FacebookManager.FacebookManagerCallback
{
    /**
     * Static, so it outlives this instance; reiniciar sets it to true just before it starts Login
     * and finishes.
     */
    public static boolean no_salir_del_todo = false;
    /**
     * Asked by onKeyDown how to treat the back key; the default set in onCreate answers false
     * everywhere, so back then falls through to layer removal or super.onKeyDown.
     */
    private IMainActivityFragment iMainActivityFragment;
    /**
     * Set together with rBack by checkBackRunnable; when true, running rBack ends that back press
     * instead of going on to close a layer.
     */
    private boolean checkBack = false;
    /**
     * When false, onKeyDown swallows the back key without doing anything; hideLoading sets it back
     * to true.
     */
    private boolean backEnabled = true;
    private Runnable rBack;
    protected JSONObject lastReceivedData;
    protected JSONObject receivedData;
    /**
     * Holds one entry per view added through setLayer, and only its size and positions matter. The
     * size is used as the index just past the top layer, so views added to layer_generic by other
     * means would shift which child counts as the last layer.
     */
    protected List<Integer> lCapas = new ArrayList<>();
    private ScheduleClient scheduleClient;
    protected FacebookManager facebookManager;
    protected ErrorManager errorManager;
    private BillingWrapper billingWrapper;
    @Inject EmployeeManager employeeManager;
    private FirebaseAuth firebaseAuth;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Installed first so that a failure in the rest of the setup already reaches the crash
        // report screen.
        setUncaughtExceptions();
        // Makes the onEvent methods below receive posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        errorManager = new ErrorManager(this);
        facebookManager = new FacebookManagerImpl();
        // The callback is set before initialize so that Facebook login results reach the
        // onFacebookLogin methods of this activity.
        facebookManager.setCallback(this);
        facebookManager.initialize(this);
        iMainActivityFragment = new IMainActivityFragment() {// implementacion por defecto; las subclases la sustituyen con setIMainActivityFragment
            @Override
            public boolean currentFragmentIsFullScreen() {
                return false;
            }

            @Override
            public boolean checkLastFragment() {
                return false;
            }

            @Override
            public boolean isBackLocked() {
                return false;
            }

            @Override
            public boolean onFMBackPressed() {
                return false;
            }
        };
        scheduleClient = new ScheduleClient(this);
        // The client is used by the alarm onEvent handlers; onStop unbinds it.
        scheduleClient.doBindService();
        initializeBillingWrapper();
        initializeFirebase();
    }

    /*
    Para autenticar con firebase le pasaremos un usuario anonimo.
    * */
    private void initializeFirebase() {
        firebaseAuth = FirebaseAuth.getInstance();
        // Only signs in when no user is cached, so an existing anonymous session is reused; the
        // sign-in call is asynchronous and its result is not awaited here.
        if(firebaseAuth.getCurrentUser()==null){
            firebaseAuth.signInAnonymously();
        }
    }

    private void initializeBillingWrapper(){
        // The wrapper's BillingProcessor gets first chance at activity results in onActivityResult
        // and is released in onDestroy.
        billingWrapper = new BillingWrapper(this, Config.config_google_public_publisher_key);
    }

    @Override
    protected void onStop() {
        if(scheduleClient != null){
            scheduleClient.doUnbindService();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        if (billingWrapper.getBillingProcessor() != null) {
            billingWrapper.getBillingProcessor().release();
        }

        // Hands the whole content tree to MemoryHelper before the activity goes away.
        MemoryHelper.releaseView(getWindow().getDecorView().findViewById(android.R.id.content));
        // Stops bus delivery to an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState (Bundle outState){
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setTransition(boolean hasToShow) {
        final View vLoading = findViewById(R.id.all_transicion);

        if (vLoading != null) {
            boolean isVisible = vLoading.getVisibility() == View.VISIBLE;

            // Showing always replays the fade-in, even if the overlay is already visible.
            if(hasToShow) {
                vLoading.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in));
                vLoading.setVisibility(View.VISIBLE);

                // Activar animacion
                ImageView spinnerImage = (ImageView) findViewById(R.id.inc_sombra_transicion_iv_spinner);
                if (spinnerImage != null) {
                    // Get the background, which has been compiled to an AnimationDrawable object.
                    AnimationDrawable frameAnimation = (AnimationDrawable) spinnerImage.getBackground();
                    // Start the animation (looped playback by default).
                    frameAnimation.start();
                }
            } else if(!hasToShow && isVisible){
                vLoading.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.fade_out));
                vLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLayer(View v) {
        setLayer(v, true);
    }

    @Override
    public void setLayer(View v, boolean anim){
        FrameLayout parent = (FrameLayout)findViewById(R.id.layer_generic);

        if(v != null && parent != null){
            if(anim){
                v.setAnimation(AnimationUtils.loadAnimation(getCustomContext(), R.anim.fade_in));
            }
            parent.addView(v);
            lCapas.add(lCapas.size());
        }
    }

    /**
     * Counts index from the top: 0 places the view on top and 1 places it just under the top view.
     * For example, with 3 children and index 1, addView inserts at position 2. lCapas gets an
     * entry at the matching position, so the count rises by one. Unlike the other versions, this
     * one always fades in, and index must lie between 0 and the child count.
     */
    @Override
    public void setLayer(View v, int index) {
        FrameLayout parent = (FrameLayout)findViewById(R.id.layer_generic);

        if(v != null){
            v.setAnimation(AnimationUtils.loadAnimation(getCustomContext(), R.anim.fade_in));
            parent.addView(v, parent.getChildCount() - index);
            lCapas.add(lCapas.size()-index, lCapas.size());
        }
    }

    protected View removeLastLayer() {
        FrameLayout parent = (FrameLayout)findViewById(R.id.layer_generic);
        // The child at lCapas.size()-1 is the top layer. With no layers the index is -1,
        // getChildAt returns null and nothing is removed.
        View v = parent.getChildAt(lCapas.size()-1);
        if(v != null) {
            try {
                v.setAnimation(AnimationUtils.loadAnimation(getCustomContext(), R.anim.fade_out));
                MemoryHelper.releaseView(v);
                parent.removeView(v);
                lCapas.remove(lCapas.size()-1);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    @Override
    public View removeLayerById ( int id){
        return this.removeLayerById(id, true);
    }

    @Override
    public View removeLayerById ( int id, boolean isAnim){
        View v = null;
        FrameLayout parent = (FrameLayout) findViewById(R.id.layer_generic);

        if (parent != null) {
            int i = 0;
            boolean encontrado = false;

            while (i < lCapas.size() && !encontrado) {
                View t = parent.getChildAt(i);

                if (t.getId() == id) {
                    encontrado = true;
                    v = t;
                } else i++;
            }
            if (v != null){
                if(isAnim) {
                    v.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.fade_out));
                }
                parent.removeView(v);
                lCapas.remove(i);

                MemoryHelper.releaseView(v);
            }
        }
        return null;
    }

    @Override
    public void removeAllViews(){
        FrameLayout parent = (FrameLayout)findViewById(R.id.layer_generic);
        MemoryHelper.releaseView(parent);
        parent.removeAllViews();
        lCapas.clear();
    }

    @Override
    public View getLastLayer(){
        FrameLayout parent = (FrameLayout)findViewById(R.id.layer_generic);

        // Null when the container is missing or no layers are counted, because getChildAt(-1)
        // returns null.
        return (parent==null)?null:parent.getChildAt(lCapas.size()-1);
    }

    @Override
    public View getLayerById(int id){
        View v = null;
        FrameLayout parent = (FrameLayout)findViewById(R.id.layer_generic);

        // A negative id returns null without a search, so views with no id are never found this
        // way.
        if(id>=0){
            int i = 0;
            boolean encontrado = false;

            while(i < lCapas.size() && !encontrado){
                View t = parent.getChildAt(i);
                if(t.getId() == id){
                    encontrado = true;
                    v = t;
                } else i++;
            }
        }
        return v;
    }

    @Override
    public int getLayerCount(){
        return lCapas.size();
    }

    @Override
    public void setBackEnabled(boolean estado){
        backEnabled = estado;
    }

    @Override
    public void reiniciar(boolean hasToReloadConfig){

        LeaguesInfo.getInstance().reset();

        LigasDirecto.getInstance().reset();

        // Cancela las alarmas de mejora de los jugadores que estan mejorando
        List<Footballer> footballers = UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.IMPROVING);

        for (Footballer footballer: footballers) {
            FootballerAlarm footballerAlarm = new FootballerAlarm(footballer);
            footballerAlarm.cancelImproveAlarm();
        }

        Promo.getInstance().reset();
        UserManager.getInstance().reset();
        TutorialManager.getInstance().clear();
        Metrics.getInstance().clear();
        UserManager.getInstance().getUser().setFranchiseId(-1);// codigo de no login
        // Resetea el color personalizado
        Functions.resetPersonlizedColor();

        no_salir_del_todo = true;
        Config.ticket = "";
        // Passing true sets config_has_data to false.
        Config.config_has_data = !hasToReloadConfig;

        this.deleteSharedPreferences();

        Intent i = new Intent(this, Login.class);
        // If Login is already in the task, the activities above it are finished rather than
        // stacked again.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Config.ticket = "";
        i.putExtra("comingFromLogout", true);
        this.startActivity(i);
        this.finish();
    }// reiniciar

    /**
     * Clears all default preferences except updatesImagenes, which is read first and put back.
     * Editor.clear is applied before the puts of the same edit, so the saved value survives, and
     * apply writes asynchronously.
     */
    private void deleteSharedPreferences() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String updateImages = p.getString("updatesImagenes", "");

        SharedPreferences.Editor edit = p.edit();
        edit.clear();
        edit.putString("updatesImagenes", updateImages);
        edit.apply();
    }


    @Override
    public ViewGroup getParentViewContainer(){
        return (ViewGroup)findViewById(R.id.layer_generic);
    }

    @Override
    public void checkBackRunnable(boolean check, Runnable r){
        checkBack = check;
        rBack = r;
    }

    @Override
    public void setTransition(boolean state, boolean hide) {
        // With hide true the call does nothing, whatever the value of state.
        if(!hide) {
            setTransition(state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Functions.myLog("OAR", "onActivityResult("+requestCode+","+resultCode+","+data);

        // Android IAB BillingProcessor
        if(!this.billingWrapper.getBillingProcessor().handleActivityResult(requestCode, resultCode, data)){
            this.facebookManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    //Implementación del BaseView
    @Override
    public void reiniciarToLauncher() {
        Functions.exit();
    }

    @Override
    public Context getMApplicationContext() {
        return this.getApplicationContext();
    }

    @Override
    public void showLoading() {
        this.setTransition(true);
    }

    @Override
    public void hideLoading() {
        this.setBackEnabled(true);
        this.setTransition(false);
    }

    @Override
    public void processServerError(int status, String title, String message) {
        JSONObject response = new JSONObject();
        try {
            response.put("status", status);
            response.put("titulo", title);
            response.put("mensaje", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ErrorManager errorManager = new ErrorManager(this);
        errorManager.processError(response);
    }

    @Override
    public Context getCustomContext() {
        return this.getApplicationContext();
    }

    @Override
    public void showNoConnectionDialog(String info) {
        // Connectivity is checked once, when the dialog is built, and not again when it is closed.
        // Debug builds prefix the message with the caller's info.
        final boolean inet = Functions.isThereInet(getCustomContext());
        String message = (Compatibility.debuggable)?info + " <-> " + getString(R.string.check_inet):getString(R.string.check_inet);
        DialogBuilder dialogBuilder = new DialogBuilderImpl(this);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        // The same listener serves both the OK button and the close action. Without a connection,
        // closing dismisses the dialog, calls Functions.exit and finishes.
        View.OnClickListener onCloseListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(inet)
                    basicBuilder.dismiss();
                else {
                    basicBuilder.dismiss();
                    Functions.exit();
                    finish();
                }
            }
        };
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(this.getString(R.string.btn_aceptar), onCloseListener);
        basicBuilder.setOnCloseListener(onCloseListener);
        basicBuilder.show();
    }

    @Override
    public void showInfoDialog(String info) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(this);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        // Both OK and close only dismiss the dialog.
        View.OnClickListener onCloseListener = view -> basicBuilder.dismiss();
        basicBuilder.setMessage(info);
        basicBuilder.setOKButton(this.getString(R.string.btn_aceptar), onCloseListener);
        basicBuilder.setOnCloseListener(onCloseListener);
        basicBuilder.show();
    }

    /**
     * Left empty here, like the level-up, buy-message, planet and newspaper hooks below, so these
     * calls have no effect unless an override supplies one.
     */
    @Override
    public void showLevelUp() {
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
    }
    //---

    @Override
    public Runnable getBackRunnable() {
        return rBack;
    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public int getPersonalizedColor() {
        // The colour is read through Tapjoy's stored context, not through this activity.
        return Functions.getPersonalizedColor(TapjoyConnectCore.getContext());
    }

    @Override
    public boolean isViewVisible() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean consumed = false;

        // When the top layer is the web view layout and lacks focus, it is given focus and the key
        // event is forwarded to it. The back handling below still runs afterwards.
        if(getLastLayer() != null &&
                getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_webview)){
            if(!getLastLayer().isFocused()) {
                getLastLayer().requestFocus(163);
                getLastLayer().dispatchKeyEvent(event);
            }
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A tutorial layer or a back lock swallows the key before anything else, and back
                // is swallowed too while backEnabled is false.
                if (TutorialManager.getInstance().hasLayerOnScreen()) consumed = true;
                else if(iMainActivityFragment.isBackLocked()) consumed = true;
                else if(backEnabled){
                    if(rBack != null){
                        // rBack is cleared before it runs, so it fires once and may register a new
                        // runnable without that one being cleared.
                        Runnable r = rBack;
                        rBack = null;
                        // With checkBack set, the runnable alone handles the press. Otherwise the
                        // press goes on to the layer handling. For example, with check false and
                        // one non-full-screen layer open, the runnable runs, then that layer is
                        // removed and the key counts as consumed.
                        if(checkBack){
                            checkBack = false;
                            r.run();
                            consumed = true;
                            break;
                        } else{
                            r.run();
                        }
                    }
                    if(lCapas.size() > 0){
                        // Over a full-screen fragment, the top layer is removed and the key is
                        // also passed to super.
                        if(iMainActivityFragment.currentFragmentIsFullScreen()) {
                            removeLastLayer();
                            consumed = super.onKeyDown(keyCode, event);
                        } else {
                            // When the top layer is the maintenance screen, back leaves the app
                            // instead of closing it.
                            if(getLastLayer().getId()==LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento)){
                                Functions.exit();
                                consumed = true;
                            } else {
                                removeLastLayer();
                                consumed = true;
                            }
                        }
                    } else {
                        // With no layers, the fragment side handles back first. If it declines and
                        // checkLastFragment reports the last fragment, an exit confirmation is
                        // shown; otherwise super handles the key.
                        if (!iMainActivityFragment.onFMBackPressed()) {
                            if (iMainActivityFragment.checkLastFragment()) {
                                loadSalirConfirmacion();
                                consumed = true;
                            } else {
                                consumed = super.onKeyDown(keyCode, event);
                            }
                        } else {
                            consumed = true;
                        }
                    }
                } else {
                    consumed = true;
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    private void loadSalirConfirmacion(){
        DialogBuilder dialogBuilder = new DialogBuilderImpl(this);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(Lang.get("alertas", "salir_juego"));
        // Confirming finishes this activity and then calls Functions.exit; cancel has no listener
        // and only closes the dialog.
        basicBuilder.setOKButton(Lang.get("comun", "salir"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        Functions.exit();
                    }
                });
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();
    }

    protected void setIMainActivityFragment(IMainActivityFragment iMainActivityFragment){
        this.iMainActivityFragment = iMainActivityFragment;
    }

    private void setUncaughtExceptions(){
        // Replaces the default handler for every thread in the process. It snapshots config and
        // user details into CrashData, opens CrashReport in a fresh task, logs the current
        // fragment and the exception to Crashlytics, then ends the process with status 1.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {


                // Crashlytics is set up here if needed, so that the log and exception calls below
                // can run.
                if(!Fabric.isInitialized()) {
                    Fabric.with(CommonActivity.this, new Crashlytics());
                }

                CrashData crashData = new CrashData();
                crashData.setConfigPHPBaseUrl(Config.config_php_base_url);
                crashData.setDebuggable(Compatibility.debuggable);
                crashData.setGameUrl(Config.gameURL);
                crashData.setLicense(UserManager.getInstance().getUser().getFranchiseId());
                crashData.setRawTexts(Lang.getJSONTexts().toString());
                crashData.setThrowable(ex);
                crashData.setTicket(Config.ticket);
                crashData.setUserId(UserManager.getInstance().getUser().getId());
                crashData.setUserLanguage(UserManager.getInstance().getUser().getLanguage());
                crashData.setVersionName(Compatibility.getAppVersionName(getApplicationContext()));
                crashData.setUsername(UserManager.getInstance().getUser().getName());


                Intent crashedIntent = new Intent(CommonActivity.this, CrashReport.class);
                crashedIntent.putExtra("param_crash_data", crashData);
                // CLEAR_TASK together with NEW_TASK starts the report screen in a new task after
                // clearing the existing one.
                crashedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                crashedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                crashedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonActivity.this.startActivity(crashedIntent);

                if (getActivity() != null) {
                    if (getActivity() instanceof MiInterfaz) {
                        // Only for activities implementing MiInterfaz, and the current fragment
                        // must be a CommonFragment for this cast to succeed.
                        CommonFragment fragment = (CommonFragment) (((MiInterfaz) getActivity()).getCurrentFragment());
                        if (fragment != null) {
                            Crashlytics.log("LastFragment: " + fragment.getClass().getName());
                        }
                    }
                }
                Crashlytics.logException(ex);
                System.exit(1);
            }
        });
    }

    /**
     * Delivered by EventBus on the posting thread. It either cancels or schedules the notification
     * through AlarmController, using this activity's ScheduleClient.
     */
    public void onEvent(UpdateUserNotifications event){
        if(event.hasToCancel()) {
            AlarmController.getInstance().cancelAlarm(scheduleClient, event.getNotificationId());
        }else{
            AlarmController.getInstance().setAlarm(scheduleClient, event.getNotificationId(), event.getCalendar(), event.getDescription());
        }
    }

    public void onEvent(UpdateCancelAlarm event){
        // Cancels directly on the ScheduleClient, without going through AlarmController.
        scheduleClient.cancelAlarm(event.getNotificationId());
    }

    public void onEvent(UpdatePendingAlarm event){
        // Has AlarmController set all pending alarms, given the event's notification id.
        AlarmController.getInstance().setAllPendingAlarms(scheduleClient, event.getNotificationId());
    }

    public BillingProcessor getBillingProcesor() {
        return billingWrapper.getBillingProcessor();
    }

    @Override
    public void onFacebookLoginSuccess() {

    }

    @Override
    public void onFacebookLoginCancel() {

    }

    @Override
    public void onFacebookLoginError() {

    }

    @Override
    public FacebookManager getFacebookManager() {
        return this.facebookManager;
    }

    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {

    }

    public void onEvent(OnFacebookEvent event){
        // Forwards the event's name and data to the app events logger of the Facebook manager
        // created in onCreate.
        AppEventsLogger appEventsLogger = facebookManager.getAppEventLogger();
        appEventsLogger.logEvent(event.getEventName(),event.getEventData());
    }
}
