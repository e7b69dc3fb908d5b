/*
 * Drives the home screen: it reads the first-data JSON the view holds, fills a HomeData cache,
 * sets texts, buttons, banners and notifications, then walks a HomeSteps queue that opens one
 * screen per step through HomeNavigator. initialize needs the base presenter to have set its view,
 * and loadData must run before the calls that read the cache or the promotion. Interactors report
 * back through the callback interfaces this class implements. The daily-bonus flow shares the
 * stored onDailyBonusEnd runnable across onDailyReward, onRewardCollected and onDailyClose. A
 * java.util.Timer, replaced on every cancel, ticks the sprints countdown and posts view updates to
 * the main thread.
 */
package com.fennenex.core.home.presenter;

import android.os.Bundle;

import com.fennenex.busevents.alarm.UpdatePendingAlarm;
import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.LevelUp;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriendsImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.home.interactor.DailyBonusRegisterOptinVideoReward;
import com.fennenex.core.home.interactor.DailyBonusRegisterOptinVideoRewardImpl;
import com.fennenex.core.home.interactor.GetDailyReward;
import com.fennenex.core.home.interactor.GetDailyRewardImpl;
import com.fennenex.core.home.interactor.GetHomeData;
import com.fennenex.core.home.interactor.GetHomeDataImpl;
import com.fennenex.core.home.model.HomeData;
import com.fennenex.core.home.model.HomeSteps;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.Promo;
import com.fennenex.data.deeplink.interactor.ProcessLink;
import com.fennenex.data.employees.HomeEmployee;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Home;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.model.promotions.factory.PromotionFactory;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HomePresenterImpl extends BasePresenterImpl implements HomePresenter, GetHomeData.Callback, ProcessLink.Callback, GetDailyReward.Callback,
        GetFacebookFriends.Callback, GetFriendsInfo.Callback, DailyBonusRegisterOptinVideoReward.Callback {

    private HomeView view;
    private HomeNavigator navigator;
    private HomeEmployee homeEmployee;
    private GetHomeData getHomeData;
    /**
     * Cache filled by loadData; the daily bonus and login response are cleared after their first
     * use.
     */
    private HomeData data;
    /**
     * Null until the first cancelSprintsTimer call, which updateSprintsButton makes before any
     * start; each cancel swaps in a fresh Timer because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer sprintsTimer;
    /**
     * Set by loadData, onNewPromotion and onHomeDataUpdated; onPromotionClick hands the current
     * value to the view.
     */
    private Promotion promotion;
    private HomeSteps homeSteps;
    /**
     * Stored by onDailyReward, then handed to the buy dialog in onRewardCollected or run by
     * onDailyClose when no tutorial is pending.
     */
    private Runnable onDailyBonusEnd;
    private GetFacebookFriends getFacebookFriends;
    private GetFriendsInfo getFriendsInfo;
    private DailyBonusRegisterOptinVideoReward dailyBonusRegisterOptinVideoReward;
    /**
     * Used by the sprints timer task, which runs on the Timer thread, to post view changes to the
     * main thread.
     */
    private MainThread mainThread = new MainThreadImpl();

    public HomePresenterImpl(HomeNavigator navigator, HomeEmployee homeEmployee) {
        this.navigator = navigator;
        this.homeEmployee = homeEmployee;
        this.getHomeData = new GetHomeDataImpl();
        this.data = new HomeData();
        this.getFacebookFriends = new GetFacebookFriendsImpl();
        this.getFriendsInfo = new GetFriendsInfoImpl();
        this.dailyBonusRegisterOptinVideoReward = new DailyBonusRegisterOptinVideoRewardImpl();
    }

    @Override
    public void initialize() {
        // The base class holds the view as a general type; this cast is why initialize must come
        // after the view is attached.
        view = (HomeView) super.view;

        // Steps
        boolean isPlanetInfoEnabled = Config.planetsManager.hasToShowPlanetInfo() && view.hasToShowPlanetInfoTutorial();
        homeSteps = new HomeSteps(isPlanetInfoEnabled, view.hasToShowTapjoyAppLaunch());
        view.setHasToShowTapjoyAppLaunch(false); // only shown once

        // loadData must come first: the promotion, support alert, login response and step payloads
        // that the following calls read are all set there.
        loadData();
        loadTexts();
        // Saves and shows whatever loadData chose, either a fresh promotion or the one the view
        // had saved.
        onNewPromotion(promotion);
        loadPlayerImage();
        updateLeagueBanner();
        setAlarmsNotifications();
        loadLevelUp();
        loadSpecialPlanetLevelUp();
        loadNotifications();
        loadSupportAlert();
        refreshPlayGames();

        onUpdateHomeButtons();

        // Calls the view's own event handler directly so the daily tasks badge is filled without
        // waiting for a bus post.
        view.onEventMainThread(new OnDailyTasksUpdate());

        UserManager.getInstance().getUser().getRoster().checkForPlayersImproving();

        // Runs after loadData because it consumes the login response that loadData stored.
        loadLoginError();
        // Starts the step queue; later steps follow only when processStep is called again.
        processStep();
        loadResources();
        loadFacebookInGameFriends();

    }

    private void loadFacebookInGameFriends() {
        if (UserManager.getInstance().getUser().isFacebookConnected()) {
            getFacebookFriends.execute(this);
        }
    }

    private void loadResources() {
        if (UserManager.getInstance().hasBeenSpied())
            view.showSpiedLayer();
        else
            view.hideSpiedLayer();
    }

    /**
     * The queue is advanced before dispatch, so a nested processStep() call reads the following
     * step. A step that no branch handles only advances the queue and launches nothing.
     */
    private void processStep(HomeSteps.HomeStep currentStep) {
        homeSteps.moveToNextStep();
        // Recomputed on every call, so a level gained between steps takes effect at the next
        // league step.
        boolean canShowRankings = (UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_ligas);
        if (HomeSteps.HomeStep.TAPJOY_APP_LAUNCH == currentStep) {
            navigator.launchTapjoyAppLaunch();
        }
        else if (HomeSteps.HomeStep.PLANET_INFO_TUTORIAL == currentStep) {
            navigator.launchPlanetInfoTutorial();
        }
        else if (HomeSteps.HomeStep.PLANET_LEVEL_UP == currentStep) {
            navigator.launchPlanetLevelUp();
        }
        else if (HomeSteps.HomeStep.DAILY_BONUS == currentStep) {
            navigator.launchDailyBonus(data.getDailyBonus());
            // Cleared right after launch so the bonus payload is handed over once per load.
            data.clearDailyBonus();
        }
        else if (HomeSteps.HomeStep.POINTS_UPDATE == currentStep) {
            loadPointsUpdate();
        }
        else if (HomeSteps.HomeStep.NEWSPAPER == currentStep) {
            navigator.launchNewspaper(data.getNews());
        }
        else if (HomeSteps.HomeStep.NOT_DAILY_BONUS_TUTORIAL == currentStep) {
            view.launchTutorialSequence();
        }
        else if (HomeSteps.HomeStep.DEEP_LINK == currentStep) {
            processDeepLink();
        }
        else if (HomeSteps.HomeStep.LEAGUE_MATCH_RESULT == currentStep && canShowRankings) {
            navigator.launchLeagueMatchResult();
        }
        else if (HomeSteps.HomeStep.LEAGUE_SEASON_RESULT == currentStep && canShowRankings) {
            navigator.launchLeagueSeasonResult();
        }
        else if (HomeSteps.HomeStep.LEAGUE_MATCH_RESULT == currentStep && !canShowRankings) {
            // Skips a league step for players below the league level: with the current step
            // LEAGUE_MATCH_RESULT and a level under config_min_nivel_ligas, the queue has already
            // moved on, so this call dispatches the step after it.
            processStep();
        }
        else if (HomeSteps.HomeStep.LEAGUE_SEASON_RESULT == currentStep && !canShowRankings) {
            processStep();
        }
    }

    private void loadPointsUpdate() {
        navigator.launchPointsUpdate(data.getPlayersPoints());
    }

    @Override
    public void processStep() {
        processStep(homeSteps.getCurrentStep());
    }

    private void loadLoginError() {
        view.loadLoginError(data.getLoginResponse());
        // Replaced with an empty object so a later call passes no stale login response to the
        // view.
        data.setLoginResponse(new JSONObject());
    }

    private void refreshPlayGames() {
        UpdatePlayGamesStatus updatePlayGamesStatus;
        // Signed in gives type 0, which onUpdatePlayGamesStatus maps to hiding the icon; signed
        // out gives 3, which shows it.
        if (PlayGames.getInstance().isSignedIn())
            updatePlayGamesStatus = new UpdatePlayGamesStatus(0);
        else
            updatePlayGamesStatus = new UpdatePlayGamesStatus(3);
        onUpdatePlayGamesStatus(updatePlayGamesStatus);
    }

    private void loadData() {
        // Every read goes through the Data wrapper, and the nested keys are chained from the same
        // first-data object.
        JSONObject jFirstData = view.getHomeFirstData();

        data.setLoginResponse(jFirstData);
        String supportAlert = Data.getInstance(jFirstData).getJSONObject("alerta_soporte").getString("aviso").toString();
        data.setSupportAlert(supportAlert);

        data.setDailyBonus(Data.getInstance(jFirstData).getJSONObject("daily").toJSONObject());
        data.setPlayersPoints(Data.getInstance(jFirstData).getJSONArray("cambios_puntuacion").toJSONArray());
        data.setNews(Data.getInstance(jFirstData).getJSONArray("noticias").toJSONArray());

        JSONObject promo = Data.getInstance(jFirstData).getJSONObject("promociones").toJSONObject();
        // A non-empty "promociones" object builds a new promotion and updates the Promo store; an
        // empty one falls back to the promotion the view saved earlier.
        if(promo.length() > 0) {
            PromotionFactory promotionFactory = new PromotionFactoryImpl();
            promotion = promotionFactory.getPromotion(promo);

            updateRookiePromotionIfNeeded(promotion);

            Promo.getInstance().updatePromo(promo);
        }
        else{
            promotion = view.getSavedPromotion();
        }
    }

    /**
     * Only a RookiePromotion needs a SKU; null or any other promotion type returns at once.
     */
    private void updateRookiePromotionIfNeeded(Promotion promotion) {
        if (promotion == null || !(promotion instanceof RookiePromotion))
            return;

        // Linear scan of the paid product list for the entry whose "id" equals the promotion's
        // product id.
        for (int i = 0; i < Config.products_pagos.length(); i++) {
            JSONObject jProduct = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
            int id = Data.getInstance(jProduct).getInt("id").toInt();

            if (((RookiePromotion)promotion).getProductId() == id) {
                String sku = Data.getInstance(jProduct).getString("product").toString();
                ((RookiePromotion) promotion).setSku(sku);
                // The first match wins; when no product matches, the SKU is left as it was.
                return;
            }
        }
    }

    private void loadSupportAlert() {
        if (!data.hasSupportAlert())
            view.hideSupportAlert();
        else
            view.showSupportAlert();
    }

    @Override
    public void onSupportAlertClick() {
        view.showSupportAlertDialog(Lang.get("soporte", "aviso_soporte"), data.getSupportAlertMessage());
    }

    @Override
    public void onPromotionClick() {
        view.launchPromotionAction(promotion);
    }

    /**
     * A missing bundle means the home was not opened from a notification, so nothing is shown.
     */
    private void loadNotifications() {
        Bundle bundle = view.getHomeNotification();
        if (bundle == null)
            return;

        String type = bundle.getString("accion");
        // A missing, empty or "GENERICO" action shows a plain notification, with a fallback title
        // when "ticker" is absent.
        if (type == null || type.length() == 0 || type.equals("GENERICO")) {
            String title = bundle.getString("ticker", "From The Bench");
            String message = bundle.getString("message");
            loadGenericNotification(title, message);
            return;
        }

        // Other known actions are posted on the EventBus for the matching layer; an unrecognised
        // action is ignored.
        if (type.equals("SUBASTA"))
            EventBus.getDefault().post(new UpdateFreeAgentsLayer(bundle));
        else if (type.equals("MEJORAR"))
            EventBus.getDefault().post(new UpdateImproveLayer(bundle));
        else if (type.equals("SOCIOS"))
            EventBus.getDefault().post(new UpdateFansLayer(bundle));
    }

    private void loadGenericNotification(String title, String message) {
        view.showGenericNotification(title, message);
    }

    private void loadLevelUp() {
        if (LevelUp.hasRisenLevel())
            view.showLevelUp();
    }

    private void loadSpecialPlanetLevelUp() {
        int specialPlanetLevelUp = SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp();
        // Only a value of exactly 1 opens the special planet level-up; any other value does
        // nothing.
        if (specialPlanetLevelUp == 1)
            view.launchWorldCupPlanetLevelUp();
    }

    /**
     * Posts one alarm update for each of four ids in the order shown, then asks UserManager to
     * schedule notifications.
     */
    private void setAlarmsNotifications() {
        EventBus.getDefault().post(new UpdatePendingAlarm("3"));
        EventBus.getDefault().post(new UpdatePendingAlarm("4"));
        EventBus.getDefault().post(new UpdatePendingAlarm("1"));
        EventBus.getDefault().post(new UpdatePendingAlarm("5"));

        UserManager.getInstance().scheduleNotifications();
    }

    private void loadTexts() {
        view.setPlayMatchText(Lang.get("seccion", "btn_jugar_partido"));
        view.setTournamentText(Lang.get("seccion", "btn_jugar_torneo"));
        view.setSprintsText(Lang.get("seccion", "sprints"));
        view.setHasBeenSpiedText(Lang.get("espia", "espiado"));
    }

    @Override
    public void onUpdateHome() {
        loadPlayerImage();
        updateLeagueBanner();
        UserManager.getInstance().getUser().getRoster().checkForPlayersImproving();
        updateHomeData();
        loadTutorial();
    }

    @Override
    public void onPlayMatchClick() {
        navigator.launchMatches();
    }

    @Override
    public void onTournamentsClick() {
        navigator.launchTournaments();
    }

    @Override
    public void onPlayGamesClick() {
    }

    @Override
    public void onSprintsClick() {
        navigator.launchSprints();
    }

    private void updateHomeData() {
        // Refreshes wait 5000 by default; a pending force-refresh flag is consumed here, so only
        // the next refresh runs with no delay.
        int delay = 5000;
        if (UserManager.getInstance().getUser().isForceRefreshHome()) {
            UserManager.getInstance().getUser().setforceRefreshHome(false);
            delay = 0;
        }
        getHomeData.execute(delay, this);
    }

    private void updateLeagueBanner() {
        view.updateLeagueBanner();
        view.loadLeagueBannerPlanetColor();
    }

    /**
     * Resumes an undone tutorial sequence unless it is the daily bonus one, which
     * onLaunchFirstSequence starts instead.
     */
    private void loadTutorial() {
        boolean hasUndoneSequence = TutorialManager.getInstance().hasUndoneSequence();
        if (hasUndoneSequence) {
            SequenceType sequenceType = TutorialManager.getInstance().getCurrentSequence().getType();
            boolean isDailyBonus = SequenceType.DAILY_BONUS == sequenceType;
            if (!isDailyBonus)
                view.launchTutorialSequence();
        }
    }

    private void loadPlayerImage() {
        // The player image is hidden during any undone tutorial; onTutorialFinished loads it
        // again.
        if(TutorialManager.getInstance().hasUndoneSequence()) {
            view.hidePlayerImage();
        }
        else {
            // mask
            String mask = null;
            // Franchise ids from 10000 up count as personalized players, and only these can get an
            // employee mask.
            boolean hasPersonalizedPlayer = (UserManager.getInstance().getUser().getFranchiseId() >= 10000);
            if (hasPersonalizedPlayer && homeEmployee.hasToUseMask()) {
                // Example: an employee of type 2 and level 3 builds
                // personalizada.employed_mask_2_3_ followed by Config.lic and .png; the CDN then
                // turns that name into a full URL. Without a mask, null is passed.
                mask = "personalizada.employed_mask_" + homeEmployee.getType() + "_" + homeEmployee.getLevel() + "_" + Config.lic + ".png";
                mask = Config.cdn.getUrl(mask);
            }
            view.loadPlayerImage(mask);
        }
    }

    /**
     * Callback from getHomeData; keeps the promotion, saves it in the view and shows it, the same
     * steps as onNewPromotion.
     */
    @Override
    public void onHomeDataUpdated(Promotion promotion) {
        this.promotion = promotion;
        view.savePromotion(promotion);
        view.loadPromotion(promotion);
    }

    @Override
    public void onDestroyView() {
        // Stops the pending home request and the sprints timer before the base class tears the
        // view down.
        getHomeData.cancelPendingRequest();
        cancelSprintsTimer();
        super.onDestroyView();
    }

    @Override
    public void onUpdatePlayGamesStatus(UpdatePlayGamesStatus event) {
        // Types 0 and 1 hide the Play Games icon, 2 and 3 show it, and any other type leaves it
        // unchanged.
        switch (event.getType()) {
            case 0:
            case 1:
                view.hidePlayGamesIcon();
                break;
            case 2:
            case 3:
                view.showPlayGamesIcon();
                break;
        }
    }

    @Override
    public void onProccesedLink() {
        view.hideLoading();
    }

    @Override
    public void onLaunchFirstSequence() {
        loadTutorial(SequenceType.DAILY_BONUS);
    }

    private void loadTutorial(SequenceType sequenceType) {
        boolean isSequence = TutorialManager.getInstance().hasUndoneSequence(sequenceType);
        if (isSequence)
            view.launchTutorialSequence();
    }

    /**
     * The runnable is stored rather than run, because the reward arrives later through
     * onRewardCollected; a new interactor is created for each request.
     */
    @Override
    public void onDailyReward(Runnable onEnd) {
        onDailyBonusEnd = onEnd;
        view.showLoading();
        GetDailyReward getDailyReward = new GetDailyRewardImpl();
        getDailyReward.execute(this);
    }

    @Override
    public void onRewardCollected(JSONObject jData) {
        view.hideLoading();
        // A buy dialog appears only when "usuario" is non-empty and has a "mensaje"; otherwise the
        // loading indicator is hidden and nothing else happens.
        if (Data.getInstance(jData).getJSONObject("usuario").toJSONObject().length() > 0) {
            if (Data.getInstance(jData).getJSONObject("usuario").toJSONObject().has("mensaje")) {
                BuyMessage buyMessage = BuyMessage.newInstance(
                        Data.getInstance(jData).getJSONObject("usuario").getJSONObject("mensaje").toJSONObject());
                navigator.showBuyDialog(buyMessage, onDailyBonusEnd);
            }
        }
    }

    @Override
    public void onDailyClose() {
        // An undone tutorial takes over through loadTutorial; only without one is the stored end
        // callback run. The bonus layer is removed in both cases.
        if(TutorialManager.getInstance().hasUndoneSequence())
            loadTutorial();
        else
            onDailyBonusEnd.run();
        view.removeDailyBonusLayer();
    }

    @Override
    public void onUpdateHomeLeagues() {
        updateLeagueBanner();
    }

    @Override
    public void onUpdateHomeButtons() {
        // Each of the league, tournament and sprints buttons follows its own flag in the user's
        // home section.
        Home home = UserManager.getInstance().getUser().getSections().getHome();
        if (home.isLeagueEnable())
            view.showLeagueButton();
        else
            view.hideLeagueButton();

        if (home.isPlayTournamentEnable())
            view.showPlayTournamentButton();
        else
            view.hidePlayTournamentButton();

        updateSprintsButton(home.isSprintsEnable());
    }

    private void updateSprintsButton(boolean isSprintsEnabled) {
        // Cancelling first also creates the Timer that startSprintsTimer schedules on, and stops
        // any countdown already running.
        cancelSprintsTimer();
        if (isSprintsEnabled) {
            view.showSprintsButton();
            view.setSuperleagueWaitingMode();
            // Remaining seconds are Config.sprints_remaining_time minus whole seconds since the
            // last update; with 600 and 120 elapsed, 480 remain, so live mode and the countdown
            // start. Waiting mode stays set when nothing remains.
            long timeDiff = (System.currentTimeMillis() - UserManager.getInstance().getUser().getLastUpdateTimestamp()) / 1000;
            long seconds = Config.sprints_remaining_time - timeDiff;
            if (seconds > 0) {
                view.setSuperleagueLiveMode();
                startSprintsTimer();
            }
        }
        else {
            view.hideSprintsButton();
        }
    }

    private void startSprintsTimer() {
        // Runs at once and then about every 1000 ms on the Timer thread, recomputing the remaining
        // time from the clock on every tick instead of counting ticks.
        sprintsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long secondsElapses = (System.currentTimeMillis() - UserManager.getInstance().getUser().getLastUpdateTimestamp()) / 1000;
                long seconds = Config.sprints_remaining_time - secondsElapses;
                // At zero or below the timer stops itself, and the view goes back to waiting mode
                // on the main thread.
                if (seconds <= 0) {
                    cancelSprintsTimer();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setSuperleagueWaitingMode();
                        }
                    });
                    return;
                }
                // Formatted on the Timer thread; only the view call is posted to the main thread.
                final String value = Functions.getFormattedTextFromSecs(seconds);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setSuperleagueCounterText(value);
                    }
                });
            }
        }, 0, 1 * 1000);
    }

    /**
     * The field is non-null after the first call.
     */
    private void cancelSprintsTimer() {
        if (sprintsTimer != null)
            sprintsTimer.cancel();
        sprintsTimer = new Timer();
    }

    @Override
    public void onNewFragmentOpenedOverHome() {
    }

    @Override
    public void onFragmentClosedOverHome() {
    }

    /**
     * Reloads the player image that stayed hidden while the tutorial ran.
     */
    @Override
    public void onTutorialFinished() {
        super.onTutorialFinished();
        loadPlayerImage();
    }

    @Override
    public void onUpdatePromotion() {
        getHomeData.execute(0, this);
    }

    @Override
    public void onNewPromotion(Promotion promotion) {
        this.promotion = promotion;
        view.savePromotion(promotion);
        view.loadPromotion(promotion);
    }

    @Override
    public void onDailyTasksUpdate() {
        DailyTasks tasks = UserManager.getInstance().getUser().getDailyTasks();
        // A count of zero or less sets an empty string, which blanks the badge instead of showing
        // 0.
        if (tasks.getCount() > 0) {
            int value = tasks.getCount();
            view.setCurrentDailyTasksNumber(Functions.formatNumber(value));
        }
        else {
            view.setCurrentDailyTasksNumber("");
        }
    }

    @Override
    public void onDailyTaskButtonClick() {
        navigator.launchDailyTasks();
    }

    @Override
    public void onPlanetUp() {
        view.loadLeagueBannerPlanetColor();
    }

    @Override
    public void registerOptionVideoReward(MetricData metricData) {
        // The reply only hides the loading indicator in onDailyBonusRegisterOptinVideoReward.
        dailyBonusRegisterOptinVideoReward.execute(metricData, this);
    }

    @Override
    public void onGetFacebookFriends(List<String> facebookFriendsIds) {
        // The friend ids from the Facebook lookup, which initialize starts only for connected
        // users, are passed on to fetch in-game friend info.
        getFriendsInfo.execute(facebookFriendsIds, this);
    }

    @Override
    public void onNotOpenedSessionError() {

    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> friends) {
    }

    @Override
    public void onDailyBonusRegisterOptinVideoReward(JSONObject jData) {
        view.hideLoading();
    }
}
