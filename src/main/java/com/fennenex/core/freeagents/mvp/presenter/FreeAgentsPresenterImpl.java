/*
 * Drives the free-agents screen: initialize() reads the screen type from the view, configures it
 * and starts the load interactor, whose callback stores the footballer and feed lists and redraws.
 * Bid and buy clicks first check roster room and the user's coins or cash, then run the bid or buy
 * interactor; their callbacks replace the shared footballer list, close the player view and
 * redraw. Feeds are shown one at a time through onFeedUpdate, which cycles an index over the list
 * from the last full load. Server status 99 is shown as a dialog here; other statuses go to the
 * base presenter.
 */
package com.fennenex.core.freeagents.mvp.presenter;

import android.text.Html;

import com.fennenex.busevents.tutorial.OnLimitedFreeAgentPurchased;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.freeagents.mvp.interactor.BidForAPlayer;
import com.fennenex.core.freeagents.mvp.interactor.BuyPlayer;
import com.fennenex.core.freeagents.mvp.interactor.LoadFreeAgents;
import com.fennenex.core.freeagents.mvp.model.BuyPlayerResponse;
import com.fennenex.core.freeagents.mvp.model.Feed;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.core.freeagents.mvp.view.FreeAgentsView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class FreeAgentsPresenterImpl extends BasePresenterImpl implements FreeAgentsPresenter,
        LoadFreeAgents.LoadFreeAgentsCallback, BidForAPlayer.BidForAPlayerCallback,
        BuyPlayer.BuyPlayerCallback {

    /**
     * Last loaded auction list; replaced by every load, bid and buy result and reused by filter
     * clicks and error redraws.
     */
    private List<Footballer> footballers;
    private FreeAgentsView view;
    private LoadFreeAgents loadFreeAgents;
    private FreeAgentsType type;
    private BidForAPlayer bidForAPlayer;
    private BuyPlayer buyPlayer;
    /**
     * Feed entries from the last full load only; bid and buy replies do not replace them.
     */
    private List<Feed> feeds;
    /**
     * Position of the next feed to show; reset to 0 on each full load and wrapped when it passes
     * the list end.
     */
    private int feedIndex;
    /**
     * Toggle state of the user-bids filter, flipped by any filter position outside 1 to 4.
     */
    private boolean userBirdsActive = false;

    @Inject
    FreeAgentsPresenterImpl(LoadFreeAgents loadFreeAgents,
                                          BidForAPlayer bidForAPlayer,
                                          BuyPlayer buyPlayer) {
        this.loadFreeAgents = loadFreeAgents;
        this.bidForAPlayer = bidForAPlayer;
        this.buyPlayer = buyPlayer;
        feedIndex = 0;
    }

    @Override
    public void initialize() {
        // super.view must already be set and be a FreeAgentsView, or this cast fails.
        view = (FreeAgentsView) super.view;
        loadResources();

        // Start loading of subasta data.
        type = view.getFreeAgentsType();
        view.loadAd();
        // Depends on type having been read from the view just above; loadFreeAgents() below also
        // passes it to the interactor.
        configType();
        view.showRosterHeaderButton();
        loadFreeAgents();
    }

    private void loadResources() {
        loadPlanetColors();
    }

    private void loadPlanetColors() {
        Planet planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        view.loadFilterColor(planet.getColor());
    }

    private void configType() {
        // Configure specific visual elements according to type.
        if (type == FreeAgentsType.DIRECT_BUY) {
            view.hideBidsButton();
        } else {
            view.showBidsButton();
        }
    }

    @Override
    public void onPause() {
        // Stops the view's auction countdowns and closes any open player view while paused.
        view.stopCountdowns();
        view.closePlayerView();
    }

    // Initial free agents load
    @Override
    public void loadFreeAgents() {
        view.showRefresh();
        view.showLoading();
        // Results arrive in onFreeAgentsLoaded on this presenter.
        loadFreeAgents.execute(type, this);
    }

    @Override
    public void onFilterClick(int playerPosition) {
        changeFilterStatus(playerPosition);
        // Redraws the cached list so the view can apply the toggled filter; no reload is made.
        view.drawPlayers(footballers);
    }

    private void changeFilterStatus(int playerPosition) {
        switch (playerPosition) {
            case 1:
                view.changeGoalkeeperFilterStatus();
                break;
            case 2:
                view.changeDefenseFilterStatus();
                break;
            case 3:
                view.changeMidfielderFilterStatus();
                break;
            case 4:
                view.changeForwardFilterStatus();
                break;
            default:
                // Any value outside 1 to 4 toggles the user-bids filter, e.g. two such clicks
                // return it to false.
                userBirdsActive = !userBirdsActive;
                view.changeUserBidsFilterStatusTo(userBirdsActive);
        }
    }

    // Initial load callbacks
    @Override
    public void onFreeAgentsLoaded(LoadFreeAgentsResponse response) {
        // A fresh feed list restarts rotation at its first entry.
        feedIndex = 0;
        view.hideRefresh();
        view.hideLoading();
        feeds = response.getFeeds();
        footballers = response.getFootballers();

        view.drawPlayers(footballers);
        recalculateUserBids();

        // Opens a footballer the view holds as pending, then tutorials, then shows the first feed
        // text.
        openPendingPlayerView();

        loadTutorial();
        onFeedUpdate();
    }

    private void openPendingPlayerView() {
        int footballerId = view.getPendingFootballerId();

        // An id of 0 or less means nothing is pending; the id is cleared even when no loaded
        // footballer matches it.
        if (footballerId > 0) {
            for (Footballer footballer : footballers) {
                if (footballerId == footballer.getId()) {
                    view.showPendingFootballerView(footballer);
                    break;
                }
            }
            view.clearPendingFootballerId();
        }
    }

    private void recalculateUserBids() {
        // Update bids counter if FreeAgentsType.AUCTION.
        if (type == FreeAgentsType.AUCTION) {
            // Only auction screens show a bid counter.
            view.setUserBidsText(Functions.formatNumber(getCurrentUserBidCount()));
        }
    }

    private int getCurrentUserBidCount() {
        int bids = 0;
        // Counts auctions the user has bid on, whether leading or outbid: e.g. 2 HIGHEST_BID plus
        // 1 OUTBIDDEN gives 3.
        for (Footballer footballer : footballers) {
            switch (footballer.getBidStatus()) {
                case HIGHEST_BID:
                case OUTBIDDEN:
                    bids++;
                    break;
                default:
                    // Do nothing.
            }
        }
        return bids;
    }

    private void loadTutorial() {
        if (tutorialCanBeLoaded()) {
            // With any undone sequence the normal tutorial loads; otherwise the FREE_AGENTS
            // sequence is checked separately and, if undone, its tutorial is forced.
            if (!TutorialManager.getInstance().hasUndoneSequence()) {
                // We don't have undone any sequence, check if the FreeAgents events is waiting to be invoked.
                if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.FREE_AGENTS)) {
                    view.loadTutorialForced();
                }
            } else {
                view.loadTutorial();
            }
        }
    }

    private boolean tutorialCanBeLoaded() {
        // Tutorials never run on auction screens, on an empty or unloaded list, or while a
        // tutorial layer is already showing.
        return FreeAgentsType.AUCTION != type && !playersEmpty() && !TutorialManager.getInstance().hasLayerOnScreen();
    }

    private boolean playersEmpty() {
        return footballers == null || footballers.size() == 0;
    }

    @Override
    public boolean isUserBidsActive() {
        return userBirdsActive;
    }

    @Override
    public void setUserBidsInactive() {
        userBirdsActive = false;
    }

    // Player bid callbacks
    @Override
    public void onPlayerBidComplete(LoadFreeAgentsResponse response) {
        view.hideLoading();
        view.closePlayerView();
        // Bid replies carry the refreshed auction list, so the cache and bid counter follow the
        // server.
        footballers = response.getFootballers();
        view.drawPlayers(footballers);
        recalculateUserBids();
    }

    @Override
    public void onPlayerBidError() {
        view.hideLoading();

        // Records the configured bid cost as spent coins in GameAnalytics when analytics is
        // enabled, then redraws the unchanged list.
        sendGameAnalyticsCoinsEvent();

        view.drawPlayers(footballers);
    }

    private void sendGameAnalyticsCoinsEvent() {
        if(Config.config_game_analytics_abierto)
            GameAnalytics.newDesignEvent("ShieldsGastados:Pujas", 1f * Config.config_coste_puja_subastas);
    }

    @Override
    public void onBuyPlayerButtonClick(Footballer footballer) {
        // Roster room is checked before funds, so a full roster shows the roster error even if the
        // user cannot afford the player.
        if (canAdquireFootballer(footballer)) {
            // Equal balance is enough: coins of 500 buy a player costing 500.
            if (UserManager.getInstance().getUser().getCoins() >= footballer.getCoins()) {

                view.showBuyConfirmationDialog(footballer,
                        footballer.getNickname(),
                        Functions.replaceText(
                                Lang.get("subasta", "agregar_a"), footballer.getName(),
                                Functions.formatNumber(footballer.getCoins())),
                        Lang.get("comun", "btn_aceptar"));
            } else {
                // No tienes suficientes escudos
                view.showNotEnoughCoinsDialog();
            }
        } else {
            // show error with correct message
            String title = Lang.get("alertas", "plantilla_completa");
            // The "$$$" placeholder is replaced with the user's roster limit.
            String message = Lang.get("alertas", "maximo_jugadores_permitidos_limit")
                    .replace("$$$", "" + UserManager.getInstance().getUser().getMaxRosterFootballers());
            String acceptButtonText = Lang.get("comun", "btn_aceptar");

            view.showNoFreeGapsInRosterDialogError(title, message, acceptButtonText);
        }
    }

    private boolean canAdquireFootballer(Footballer footballer) {
        boolean canAcquire = true;
        // A full roster still allows the footballer when a footballer with the same id is already
        // in it.
        if (!UserManager.getInstance().hasFreeGapsInRoster()) {
            Roster roster = UserManager.getInstance().getUser().getRoster();

            if (roster.getFootballerById(footballer.getId()) == null)
                canAcquire = false;
        }
        return canAcquire;
    }

    @Override
    public void onBuyWithCashPlayerButtonClick(Footballer footballer) {
        if (canAdquireFootballer(footballer)) {
            // The cash path compares cash with getPrize() instead of the coin price.
            if (UserManager.getInstance().getUser().getCash() >= footballer.getPrize()) {
                view.showBuyWithCashConfirmationDialog(footballer,
                        Functions.replaceText(
                                Lang.get("subasta", "agregar_a"), footballer.getName(),
                                Functions.formatNumber(footballer.getPrize())));
            } else {
                // No tienes suficiente cash
                view.showNotEnoughCashDialog();
            }
        } else {
            // show error with correct message
            String title = Lang.get("alertas", "plantilla_completa");
            String message = Lang.get("alertas", "maximo_jugadores_permitidos_limit")
                    .replace("$$$", "" + UserManager.getInstance().getUser().getMaxRosterFootballers());
            String acceptButtonText = Lang.get("comun", "btn_aceptar");

            view.showNoFreeGapsInRosterDialogError(title, message, acceptButtonText);
        }
    }

    // Buy the selected player.
    @Override
    public void buyPlayer(int playerId) {
        view.hideBuyConfirmationDialog();
        view.showLoading();
        // This presenter is the callback; onPlayerBought handles the parsed reply.
        buyPlayer.execute(this, playerId);
    }

    // Player bought callback.
    @Override
    public void onPlayerBought(BuyPlayerResponse response) {
        view.hideLoading();
        view.closePlayerView();

        // Analytics and achievement syncing happen before the list is redrawn.
        sendBoughtPlayerGameAnalyticsEvent(response.getFootballer());
        view.sendBoughtPlayerAppsFlyerEvent();
        view.syncPlayerSignedAchievements();

        footballers = response.getFootballers();
        view.drawPlayers(footballers);

        // If the bought footballer has fusion info, show the planet up screen.
        Footballer boughtFootballer = response.getFootballer();
        Roster roster = UserManager.getInstance().getUser().getRoster();
        // The bought player is looked up in the user's roster by id, so the roster must already
        // include it when this callback runs; its fusion info decides between the planet-up screen
        // and the purchase dialog.
        Footballer footballer = roster.getFootballerById(boughtFootballer.getId());

        boolean hasToShowFusionInfo;
        if (footballer.getFusionInfo() == null) {
            hasToShowFusionInfo = false;
        } else {
            hasToShowFusionInfo = true;
        }

        if (hasToShowFusionInfo) {
            view.launchFootballerPlanetUp(footballer);
        } else {
            // The dialog is skipped while a tutorial layer is on screen, but the purchase event
            // below is still posted.
            if (canDisplayBoughtPlayerDialog()) {
                view.displayBoughtPlayerDialog(response.getFootballer(), response.getMessage());
            }

            //EVENTS
            EventBus.getDefault().post(new OnLimitedFreeAgentPurchased());
        }
    }

    private boolean canDisplayBoughtPlayerDialog() {
        return !TutorialManager.getInstance().hasLayerOnScreen();
    }

    @Override
    public void onPlayerBuyError() {
        view.hideLoading();
        // On failure the cached list is redrawn unchanged.
        view.closePlayerView();
        view.drawPlayers(footballers);
    }

    private void sendBoughtPlayerGameAnalyticsEvent(Footballer footballer) {
        if (Config.config_game_analytics_abierto) {

            boolean isLimited = false;
            // LIMITED and PLAYER_OF_THE_DAY players are logged as limited purchases; every other
            // type as a direct buy, both valued at the coin price.
            switch (footballer.getLimitedType()) {
                case LIMITED:
                case PLAYER_OF_THE_DAY:
                    //Limitado
                    isLimited = true;
                    break;
                default:
                    break;
            }

            if (isLimited)
                //Limitado 
                GameAnalytics.newDesignEvent("ShieldsGastados:JugadorLimitado", 1f * footballer.getCoins());
            else
                //No limitado
                GameAnalytics.newDesignEvent("ShieldsGastados:CompraDirecta", 1f * footballer.getCoins());
        }
    }

    @Override
    public void onFeedUpdate() {
        Feed feed;

        // The bounds check and the read happen together under the lock, so the index checked is
        // the one read.
        synchronized (this) {
            if (feeds == null || feeds.size() == 0)
                return;

            // Wraps after the last entry: with 3 feeds, index 3 resets to 0 so the rotation
            // repeats.
            if (feedIndex >= feeds.size())
                feedIndex = 0;

            feed = feeds.get(feedIndex);
        }

        if (feed != null) {
            String feedText;
            // Type 1 uses the coin template with three values; other types use the cash template,
            // adding the formatted amount as a fourth value.
            if (1 == feed.getType()) {
                String coinsText = Lang.get("subasta", "noticia_fichaje");
                String userName = feed.getRival().getName();
                // Player names are wrapped in a colored font tag; the whole text is uppercased
                // again and rendered as HTML below.
                String playerName = String.format("<font color='#92c7e1'>%s</font>", feed.getPlayerName()).toUpperCase();
                String time = Functions.getFormattedTextFromSecsDHM(feed.getTimer());
                feedText = Functions.replaceText(coinsText, userName, playerName, time);
            } else {
                String cashText = Lang.get("subasta", "noticia_fichaje_cash");
                String userName = feed.getRival().getName();
                String playerName = String.format("<font color='#eeb852'>%s</font>", feed.getPlayerName()).toUpperCase();
                String time = Functions.getFormattedTextFromSecsDHM(feed.getTimer());
                String cashValue = Functions.formatNumber(feed.getAmount());
                feedText = Functions.replaceText(cashText, userName, playerName, time, cashValue);
            }
            view.setFeedText(Html.fromHtml(feedText.toUpperCase()));
            // Advances so the next call shows the following entry.
            feedIndex++;
        }
    }

    @Override
    public void onPlanetUp() {
        // Re-reads the user's planet color into the filter.
        loadPlanetColors();
    }

    @Override
    public void onStatusServerError(ServerResponse response) {
        if (response != null) {
            // Status 99 is shown by this presenter as a dialog with the server message; other
            // statuses go to the base handler, and a null response is ignored.
            if (response.getStatus() == 99) {
                view.hideLoading();
                view.processServerError(response.getStatus(), Lang.get("alertas", "buen_trabajo"), response.getMessage());
            } else {
                super.onStatusServerError(response);
            }
        }
    }

    @Override
    public void onFootballerProfileBidButtonClick(Footballer footballer) {
        // Check whether the roster has room for the footballer.
        if (canAdquireFootballer(footballer)) {
            // Check if user has enough coins to bit for the player.
            boolean userHasEnoughCoinsToBid = UserManager.getInstance().getUser().getCoins()
                    >= Config.config_coste_puja_subastas;
            // Bidding needs both coins for the configured bid cost and cash for the next prize;
            // each shortfall has its own dialog.
            if (userHasEnoughCoinsToBid) {
                // Place the bid if the user has enough cash.
                long dinero = UserManager.getInstance().getUser().getCash();
                // Cash must cover getNextPrize(), the amount sent with the bid.
                if (dinero >= footballer.getNextPrize()) {
                    view.showLoading();
                    // Replies arrive in onPlayerBidComplete or onPlayerBidError.
                    bidForAPlayer.execute(this, footballer.getId(), footballer.getNextPrize(), false);
                } else {
                    view.showNotEnoughCashDialog();
                }
            } else {
                // User doesn't have enough coins, show the corresponding dialog.
                view.showNotEnoughCoinsDialog();
            }
        } else {
            // show error with correct message
            String title = Lang.get("alertas", "plantilla_completa");
            // Same roster-full message as the buy paths, with "$$$" replaced by the roster limit.
            String message = Lang.get("alertas", "maximo_jugadores_permitidos_limit")
                    .replace("$$$", "" + UserManager.getInstance().getUser().getMaxRosterFootballers());
            String acceptButtonText = Lang.get("comun", "btn_aceptar");

            view.showNoFreeGapsInRosterDialogError(title, message, acceptButtonText);
        }
    }
}
