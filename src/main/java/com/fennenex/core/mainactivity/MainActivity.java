/*
 * Runs the tab-based main screen. onCreate wires dependency injection, the TabManager, ads,
 * analytics, Play Games sign-in, attribution tracking and a broadcast receiver, then fills the tab
 * badges from the current user. After that the activity mostly reacts to EventBus events through
 * its onEvent and onEventMainThread handlers: it refreshes badges, shows overlay dialogs or
 * forwards work to the interstitial and ad managers. Navigation and back handling go through the
 * TabManager, and its current fragment is treated as a CommonFragment. Lifecycle callbacks forward
 * to the ad, interstitial, debug drawer and Play Games helpers, and onDestroy may end the whole
 * app through Functions.exit.
 */
package com.fennenex.core.mainactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.FMAdsImpl;
import com.fennenex.ads.interstitials.InterstitialManager;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.ads.OnOguryShown;
import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.header.UpdateInitHeaderTimer;
import com.fennenex.busevents.home.OnClosingFragmentOverHome;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.usernotifications.OnLowEnergyEvent;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.appsflyer.AppsFlyerManager;
import com.fennenex.controllers.appsflyer.AppsFlyerManagerSingleton;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.views.FansNotificationDialog;
import com.fennenex.core.mainactivity.views.FreeAgentsLayer;
import com.fennenex.core.mainactivity.views.ImproveLayer;
import com.fennenex.core.more.More;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.ActivityModule;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.metrics.Metrics;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.ObjectGraph;

import de.greenrobot.event.EventBus;

import io.jaldenia.debugdrawer.DebugDrawer;
import io.jaldenia.debugdrawer.timber.TimberModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends CommonActivity implements MiInterfaz, IMainActivityFragment,
        TabManager.ITabManager, PlayGames.PlayGamesLoginCallback, FragmentManager.OnBackStackChangedListener {
    /**
     * Key under which onSaveInstanceState stores the promotion and onCreate restores it.
     */
    private static final String BUNDLE_PROMOTION = "bundle_promotion";
    /**
     * True from the start of onCreate until onDestroy, so other code can tell whether an instance
     * of this activity is alive.
     */
    public static boolean isClassLoaded = false;

    // Variables
    private ObjectGraph activityScopeGraph;
    /**
     * Recreated on every UpdateInitHeaderTimer event and cancelled in onDestroy.
     */
    private Timer headerTimer;
    private FragmentManager fragmentManager;
    private NotificationReceiver myReceiver;
    /**
     * Weak references let attached fragments be collected. The list is filled in onAttachFragment
     * and read through getFragmentList.
     */
    private List<WeakReference<Fragment>> fragmentList;
    /**
     * After onCreate this holds either the restored promotion or a NullPromotion, until
     * setPromotion replaces it.
     */
    private Promotion promotion;
    private FMAds fmAds;
    private AppsFlyerManager appsFlyerManager;
    private TabManager tabManager;
    private InterstitialManager interstitialManager;
    private DebugDrawer debugDrawer;
    /**
     * Set to true on every onCreate and changed afterwards only through the setter.
     */
    private boolean hasToShowTapjoyAppLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already reads true while the base class
        // initialises.
        isClassLoaded = true;
        super.onCreate(savedInstanceState);
        // The promotion is restored before the null check below, so a saved promotion is kept
        // instead of being replaced by a NullPromotion.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_PROMOTION))
            promotion = (Promotion)savedInstanceState.getSerializable(BUNDLE_PROMOTION);
        setContentView(R.layout.activity_main);

        // The held user data is read here because getHomeFirstData hands it out once and then
        // clears it.
        loadAdsCapping();
        hasToShowTapjoyAppLaunch = true;

        fragmentList = new ArrayList<>();
        if(promotion == null) promotion = new NullPromotion();
        // The order matters: initialize creates tabManager and myReceiver, and both must exist
        // before registerMyReceiver and the badge updates below use them.
        injectDependencies();
        initialize();
        initAds();
        setIMainActivityFragment(this);
        initGameAnalytics();
        initPlayGames();
        initWizzo();
        initAppsFlyer();
        registerMyReceiver();
        updateBadgeUnreadNumberMessages();
        updateBadgeFansRequestNumber();
        // Calling the handler directly fills the transfers badge at startup, without waiting for a
        // posted OnUserUpdate.
        onEventMainThread(new OnUserUpdate());
        setupFragmentBackstackListener();
        
        // The drawer is built last, and the lifecycle methods that call it run only after onCreate
        // returns.
        debugDrawer = new DebugDrawer.Builder(this)
                .modules(new TimberModule())
                .build();
    }

    /**
     * Does nothing when the holder has no data, so the previous capping stays in effect. Otherwise
     * the "ads_capping" sub-object is turned back into a string and parsed by the entity-specific
     * Gson configuration.
     */
    private void loadAdsCapping() {
        if(MainDataHolder.DATA.hasData()) {
            JSONObject jUserData = MainDataHolder.DATA.getData();
            Gson gson = AdsCappingEntity.obtainAdsCappingEntityGson().create();

            AdsCapping adsCapping = gson.fromJson(
                    Data.getInstance(jUserData).getJSONObject("ads_capping").toJSONObject().toString(),
                    AdsCapping.class
            );
            AdsCappingManager.getInstance().updateAdsCapping(adsCapping);
        }
    }

    /**
     * Sets up attribution with the device identifiers and the user id, then posts an app_launch
     * event.
     */
    private void initAppsFlyer() {
        appsFlyerManager = AppsFlyerManagerSingleton.getInstance();

        appsFlyerManager.initialize(
                Compatibility.getDeviceIMEI(this),
                Compatibility.getDeviceAndroID(this),
                String.format("%s", UserManager.getInstance().getUser().getId())
        );
        appsFlyerManager.startTracking(getApplication(), Config.config_appsflyer_key);

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_success", "app_launch");
        // The posted event comes back to onEvent(OnAppsFlyerEvent), which relies on
        // appsFlyerManager already being assigned above.
        EventBus.getDefault().post(new OnAppsFlyerEvent("app_launch", eventData));

        JSONObject conversionData = appsFlyerManager.getConversionData();
        // The referral metric is sent only when conversion data exists and has at least one key.
        boolean isValidConversionData = (conversionData != null && conversionData.length() > 0);
        if(isValidConversionData) Metrics.getInstance().sendAppsFlyerReferingMetric(conversionData.toString());
    }

    private void initWizzo() {
        WizzoControllerImpl.getInstance().initWizzoIfNeeded(this);
    }

    /**
     * fmAds is created only here, and the lifecycle methods call it without a null check, so this
     * must run in onCreate.
     */
    private void initAds() {
        AdsManagerSingleton.getInstance();
        interstitialManager = new InterstitialManager(this);
        fmAds = new FMAdsImpl();
        fmAds.updateAdNetworks(AdsManagerSingleton.getInstance());
        fmAds.cache(this);
    }

    private void registerMyReceiver() {
        // The filter's action is the package name, so only broadcasts whose action equals the
        // package name reach NotificationReceiver.
        IntentFilter ifilter = new IntentFilter(getPackageName());
        registerReceiver(myReceiver, ifilter);
    }

    private void initPlayGames() {
        // The activity is passed both as context and as the callback that receives the sign-in
        // results handled in onSignIn* and onLoggedOut.
        PlayGames.getInstance().onCreate(this, this);
    }

    private void initGameAnalytics() {
        // The whole setup is skipped when the config flag is off. onResume and onPause check the
        // same flag before they start or stop sessions.
        if(Config.config_game_analytics_abierto) {
            GameAnalytics.initialise(this, Config.config_secret_game_analytics, Config.config_key_game_analytics,
                    Compatibility.getAppVersionName(getApplicationContext()));
            // Debuggable builds get level 0 and all other builds get level 1. Queued events are
            // sent every 60000 ms, which is one minute.
            if(Compatibility.debuggable) GameAnalytics.setDebugLogLevel(0);
            else GameAnalytics.setDebugLogLevel(1);
            GameAnalytics.setSendEventsInterval(60000);
            GameAnalytics.logUnhandledExceptions();
        }
    }
    
    private void initialize() {
        fragmentManager = getSupportFragmentManager();
        myReceiver = new NotificationReceiver();
        tabManager = new TabManager(this);
        tabManager.init();

        // Reset to false, so onDestroy calls Functions.exit unless something sets the flag to true
        // first.
        no_salir_del_todo = false;
    }
    
    public void onEvent(UpdateInitHeaderTimer e){
        // The old timer is cancelled so that repeated events never leave several timers running.
        // The task runs at once and then every 60000 ms, on the Timer's own background thread.
        if(headerTimer != null) headerTimer.cancel();
        headerTimer = new Timer();
        headerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HeaderController.getInstance().update();
            }
        },0, 60000);
    }

    /**
     * Example: a count of 3 shows "3" and fades the badge in. A count of 0 hides the badge only if
     * it is visible, so the fade-out is not replayed on a badge that is already hidden. The text
     * is written even when the count is 0.
     */
    private void updateBadgeUnreadNumberMessages() {
        int m = UserManager.getInstance().getUser().getUnreadMessagesCount();
        TextView tv_mens = getBadgeIconTextView(TabId.MORE);
        if(tv_mens != null) {
            tv_mens.setText(m + "");
            if(m > 0){
                tv_mens.setVisibility(View.VISIBLE);
                tv_mens.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
            else if(tv_mens.getVisibility() == View.VISIBLE){
                tv_mens.setVisibility(View.GONE);
                tv_mens.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            }
        }
    }

    public void onEvent(UpdateBadgeUnreadNumberMessages e) {
        updateBadgeUnreadNumberMessages();
    }

    private void injectDependencies(){
        FMApplication fmApplication = (FMApplication)getApplication();
        List<Object> activityScopeModules = new ArrayList<>();
        activityScopeModules.add(new ActivityModule(this));
        // plus builds an activity-scoped graph from the application graph and ActivityModule. This
        // activity is then injected from it.
        activityScopeGraph = fmApplication.plus(activityScopeModules);
        inject(this);
    }

    public void inject(Object target) {
        // Does nothing if called before injectDependencies has built the graph.
        if(activityScopeGraph != null) activityScopeGraph.inject(target);
    }

    public void onEventMainThread(UpdateTabbarColor e) {
        tabManager.changeTabColor();
    }

    public void onEvent(UpdateBadgeFansRequestNumber e) {
        updateBadgeFansRequestNumber();
    }

    /**
     * Unlike the messages badge, this one always hides and fades out on a zero count, even when it
     * is already hidden.
     */
    private void updateBadgeFansRequestNumber() {
        TextView tv_socios = getBadgeIconTextView(TabId.FINANCES);
        if(tv_socios != null) {
            tv_socios.setText(UserManager.getInstance().getUser().getFansRequestsNumber() + "");
            if (UserManager.getInstance().getUser().getFansRequestsNumber() > 0) {
                tv_socios.setVisibility(View.VISIBLE);
                tv_socios.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            } else {
                tv_socios.setVisibility(View.GONE);
                tv_socios.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            }
        }
    }

    // INTEFAZ PARA MOSTRAR LA PANTALLA DESEADA AL VOLVER AL HOME ------------------------------------------------------------------------------------

    @Override
    public void cambiarDeFragment(Fragment fragmentACargar) {
        // Defaults to adding rather than replacing.
        cambiarDeFragment(fragmentACargar, false);
    }

    @Override
    public void cambiarDeFragment(Fragment fragmentACargar, boolean replace){
        tabManager.changeFragment(fragmentACargar, replace);
    }

    @Override
    public JSONObject getHomeFirstData() {
        // One-shot: the first call returns the held JSON and clears the holder, and later calls
        // return null.
        JSONObject data = null;
        if(MainDataHolder.DATA.hasData()){
            data = MainDataHolder.DATA.getData();
            MainDataHolder.DATA.setData(null);
        }
        return data;
    }

    @Override
    public Bundle getHomeNotificacion(){
        Bundle b = null;

        // The "notificacion" bundle is removed after reading, so a later call on the same intent
        // returns null instead of handling it again.
        if(getIntent() != null && getIntent().getExtras() != null){
            b = getIntent().getExtras().getBundle("notificacion");
            getIntent().removeExtra("notificacion");
        }

        return b;
    }

    @Override
    public boolean checkLastFragment() {
        boolean ret = false;
        Fragment frg = tabManager.getCurrentFragment();
        // Returns true only when the current fragment is one of these seven screens. Any other
        // fragment, or null, gives false.
        if(frg instanceof Home || frg instanceof Team || frg instanceof Finances || frg instanceof ShopSelector || frg instanceof More || frg instanceof FichaJugador || frg instanceof Transfers) ret = true;
        return ret;
    }

    @Override
    public void setMenuActive(boolean active) {
        // The flag is inverted: active hides the activity_main_active_menu view, and inactive
        // shows it.
        findViewById(R.id.activity_main_active_menu).setVisibility(active ? View.GONE : View.VISIBLE);
    }
    

    @Override
    public void onDestroy() {
        // onDestroy releases the ads, the receiver and the header timer, then clears isClassLoaded
        // before the base class finishes.
        fmAds.onDestroy();
        if(interstitialManager != null) interstitialManager.onDestroy(this);
        unregisterReceiver(myReceiver);
        if(!no_salir_del_todo) Functions.exit();
        if(headerTimer != null) headerTimer.cancel();
        isClassLoaded = false;
        super.onDestroy();
    }

    public void onEvent(ExitAppTotallyEvent e) {
        finish();
    }

    @Override
    public void finishFragment() {
        try {
            // The back stack is popped synchronously first. If that throws, the asynchronous
            // popBackStack is tried, and a second failure is only logged.
            fragmentManager.popBackStackImmediate();
        }catch (Exception e){
            e.printStackTrace();
            try {
                fragmentManager.popBackStack();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public boolean currentFragmentIsFullScreen() {
        Fragment frg = tabManager.getCurrentFragment();
        // Requires the current tab fragment to be a CommonFragment.
        return ((CommonFragment)frg).isFullScreenFragment();
    }

    public void onEvent(UpdateFansLayer data) {
        FansNotificationDialog fansNotificationDialog = new FansNotificationDialog(this, data.getBundle());
        fansNotificationDialog.show();
    }

    public void onEvent(UpdateFreeAgentsLayer data) {
        Gson gson = new GsonBuilder().create();
        // The footballer arrives as JSON under the "jugador3" key. Nothing happens when it parses
        // to null or when the current fragment is not a CommonFragment.
        String rawFootballer = data.getBundle().getString("jugador3");
        Footballer footballer = gson.fromJson(rawFootballer, Footballer.class);
        if (footballer != null && this.getCurrentFragment() instanceof CommonFragment) {
            ((CommonFragment) this.getCurrentFragment()).refreshUser();
            // With fusion info the fragment launches its planet-up flow, and any exception is
            // logged. Without it, the free agents layer dialog is shown instead.
            if (footballer.getFusionInfo() != null) {
                try {
                    ((CommonFragment) this.getCurrentFragment()).launchFootballerPlanetUp(footballer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FreeAgentsLayer freeAgentsLayer = new FreeAgentsLayer(this, data.getBundle());
                freeAgentsLayer.show(footballer);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        debugDrawer.onResume();
        WizzoControllerImpl.getInstance().resumeWizzoIfNeeded();
        // The current intent is handed to the receiver on every resume, so a notification in the
        // launching intent is processed like a broadcast.
        myReceiver.onReceive(this, getIntent());
        if(Config.config_game_analytics_abierto) GameAnalytics.startSession(this);
        if(interstitialManager != null) interstitialManager.onResume(this);
        fmAds.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        debugDrawer.onPause();
        WizzoControllerImpl.getInstance().pauseWizzoIfNeeded();
        if(Config.config_game_analytics_abierto) GameAnalytics.stopSession();
        if(interstitialManager != null) interstitialManager.onPause(this);
        fmAds.onPause(this);
    }

    @Override
    public void onStart(){
        super.onStart();
        debugDrawer.onStart();
        fmAds.onStart(this);
        if(interstitialManager != null) interstitialManager.onStart(this);
        PlayGames.getInstance().onStart(this);
    }

    @Override
    public void onStop(){
        // Mirrors onStart: the helpers are stopped before the base class stops.
        fmAds.onStop(this);
        PlayGames.getInstance().onStop();
        if(interstitialManager != null) interstitialManager.onStop(this);
        debugDrawer.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        PlayGames.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private TextView getBadgeIconTextView(TabId tabId){
        // Returns null when the tab has no badge view, so every badge updater checks for null.
        return tabManager.getBadgeTextView(tabId);
    }

    @Override
    public View getCommonBackground(){
        return findViewById(R.id.activity_main_background);
    }

    //getCurrentFragment --> Devuelve el fragment que se ve actualmente (tab o footballer planet)
    @Override
    public Fragment getCurrentFragment(){
       return tabManager.getCurrentFragment();
    }

    public void onEvent(UpdateImproveLayer data) {
        ImproveLayer improveLayer = new ImproveLayer(this, data.getBundle());
        improveLayer.show();
    }

    @Override
    public ViewGroup getTabsViewGroup() {
        return (ViewGroup)findViewById(android.R.id.tabs);
    }

    @Override
    public TabHost getTabHost() {
        return (TabHost)findViewById(R.id.tabHost);
    }

    @Override
    public Fragment getFragmentByTag(String tag) {
        return tabManager.getFragmentByTag(tag);
    }

    @Override
    public void onUserSignInSucceeded() {
        // Posts status 1 to subscribers and then syncs user-level and player-level achievements.
        // onSignInSucceeded below differs only by posting 0.
        UpdatePlayGamesStatus updatePlayGamesStatus = new UpdatePlayGamesStatus(1);
        EventBus.getDefault().post(updatePlayGamesStatus);
        GPSAchievements.syncUserLevelAchievements();
        GPSAchievements.syncPlayerLevelAchievements();
    }

    @Override
    public void onSignInSucceeded() {
        UpdatePlayGamesStatus updatePlayGamesStatus = new UpdatePlayGamesStatus(0);
        EventBus.getDefault().post(updatePlayGamesStatus);
        GPSAchievements.syncUserLevelAchievements();
        GPSAchievements.syncPlayerLevelAchievements();
    }

    @Override
    public void onSignInFailed() {
        // Posts status 2 to subscribers.
        UpdatePlayGamesStatus updatePlayGamesStatus = new UpdatePlayGamesStatus(2);
        EventBus.getDefault().post(updatePlayGamesStatus);
        // Automatic retry happens at most once per stored preferences. On a fresh install, the
        // first failure clears is_first_play_games_signin and calls login again if no cancel was
        // recorded. Any later failure sets is_play_games_sign_in_cancelled to true.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstPlayGamesSignIn = preferences.getBoolean("is_first_play_games_signin", true);
        if(isFirstPlayGamesSignIn){
            preferences.edit().putBoolean("is_first_play_games_signin", false).apply();
            boolean isPlayGamesSignInCancelled = preferences.getBoolean("is_play_games_sign_in_cancelled", false);
            if(!isPlayGamesSignInCancelled) PlayGames.getInstance().login();
        }else preferences.edit().putBoolean("is_play_games_sign_in_cancelled", true).apply();
    }

    @Override
    public void onLoggedOut() {
        // Posts status 3 to subscribers.
        UpdatePlayGamesStatus updatePlayGamesStatus = new UpdatePlayGamesStatus(3);
        EventBus.getDefault().post(updatePlayGamesStatus);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The null check covers fragments that attach during super.onCreate, before fragmentList
        // is created in onCreate.
        if(fragmentList != null && fragment != null) fragmentList.add(new WeakReference<>(fragment));
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Builds a new list of the fragments that are still reachable. Cleared references stay in
        // fragmentList, and only the returned copy leaves them out.
        List<Fragment> listOfFragments = new ArrayList<>();
        for(WeakReference<Fragment> weakReference:fragmentList) {
            if(weakReference == null) continue;
            Fragment fragment = weakReference.get();
            if(fragment != null) listOfFragments.add(fragment);
        }
        return listOfFragments;
    }

    private void setupFragmentBackstackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onBackStackChanged() {
        // Fires on every back stack change, push or pop, while Home is the current fragment.
        if(tabManager.getCurrentFragment() instanceof Home) EventBus.getDefault().post(new OnClosingFragmentOverHome());
    }

    @Override
    public Promotion getPromotion() {
        return promotion;
    }

    @Override
    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public void onEventMainThread(OnUserUpdate e){
        TextView tvTransfersBadge = getBadgeIconTextView(TabId.TRANSFERS);
        if(tvTransfersBadge != null) {
            // Adds finished market buys and sells. For example, 2 buys and 1 sell show "3". A
            // total of 0 hides the badge without animation and keeps the old text.
            int total = UserManager.getInstance().getUser().getFinishedPlayerMarketBuyNumber() + UserManager.getInstance().getUser().getFinishedPlayerMarketSellNumber();
            if (total > 0) {
                tvTransfersBadge.setText(total + "");
                tvTransfersBadge.setVisibility(View.VISIBLE);
            } else {
                tvTransfersBadge.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(OnAdAction e){
        if(interstitialManager != null) interstitialManager.show(e.getAdAction());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The interstitial manager gets the back key first. If it returns true the key is
                // consumed and super is not called. Other keys go straight to super.
                return (interstitialManager != null && interstitialManager.onBackPressed()) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(OnOguryShown e){
        interstitialManager.onOguryShown();
    }

    /**
     * Once billing is ready, owned purchases are reloaded from the store.
     */
    public void onEventMainThread(OnBillingInitialized e){ getBillingProcesor().loadOwnedPurchasesFromGoogle(); }

    @Override
    public boolean isBackLocked(){
        Fragment frg = tabManager.getCurrentFragment();
        // Requires the current tab fragment to be a CommonFragment, which decides whether back is
        // blocked.
        return ((CommonFragment)frg).isBackLocked();
    }

    @Override
    public boolean onFMBackPressed() {
        Fragment frg = tabManager.getCurrentFragment();
        // The current CommonFragment handles the back press, and its return value is passed
        // through.
        return ((CommonFragment)frg).onFMBackPressed();
    }

    public FMAds getFMAds() {
        return fmAds;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The promotion must be Serializable. It is stored before super saves the rest of the
        // state.
        outState.putSerializable(BUNDLE_PROMOTION, promotion);
        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(OnUserVideoReward e) {
        // The reward goes only to the current fragment, and is skipped when there is none.
        CommonFragment commonFragment = (CommonFragment)getCurrentFragment();
        if(commonFragment != null) commonFragment.onUserVideoReward(e);
    }

    public void onEvent(OnAppsFlyerEvent e) {
        // Every posted attribution event is tracked here, including the app_launch event posted
        // during onCreate.
        appsFlyerManager.trackEvent(this, e.getEventName(), e.getEventData());
    }

    public void onEventMainThread(OnLowEnergyEvent onLowEnergyEvent) {
        // A new LOW_ENERGY dialog is built and shown for each event.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(this);
        dialogBuilder.getBuilder(DialogType.LOW_ENERGY).show();
    }

    public boolean hasToShowTapjoyAppLaunch() {
        return hasToShowTapjoyAppLaunch;
    }

    public void setHasToShowTapjoyAppLaunch(boolean hasToShowTapjoyAppLaunch) {
        this.hasToShowTapjoyAppLaunch = hasToShowTapjoyAppLaunch;
    }

    @Override
    public FragmentManager getCustomFragmentManager() {
        // Returns the same support FragmentManager that the fragmentManager field holds.
        return getSupportFragmentManager();
    }
}
