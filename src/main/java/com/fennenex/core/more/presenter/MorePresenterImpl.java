/*
 * Backs the "more" menu screen. It builds an ordered list of menu entries, each with a localized
 * title and an icon, and hands the list to the view. Clicks are routed either straight to the
 * navigator or through helpers that need extra work: building arguments, loading data
 * asynchronously, or checking Play Games sign-in. A pending Play Games request is kept across
 * calls in two fields: onYesPlayLoginDialogClicked sets it, and the later success callback from
 * onPlayGamesStatus opens the requested screen.
 */
package com.fennenex.core.more.presenter;

import android.os.Bundle;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.more.interactor.LoadNewspaper;
import com.fennenex.core.more.interactor.LoadNewspaperImpl;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.more.model.MoreItemType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.view.helplayer.model.HelpType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MorePresenterImpl extends BasePresenterImpl implements MorePresenter, LoadNewspaper.LoadNewspaperCallback {
    /**
     * Request codes shown to the view's login dialog and returned through
     * onYesPlayLoginDialogClicked, so the presenter knows which Play Games screen to open after
     * sign-in.
     */
    private static final int LEADERBOARDS = 0;
    private static final int ACHIEVEMENTS = 1;

    private MoreNavigator navigator;
    private MoreView view;
    /**
     * True only between the user confirming the login dialog and the next successful sign-in, so a
     * sign-in not started from this screen opens nothing.
     */
    private boolean isWaitingLoginCallback;
    private int loginCallbackType;

    private List<MoreItem> moreItems;

    public MorePresenterImpl(MoreNavigator navigator){
        this.navigator = navigator;
        this.isWaitingLoginCallback = false;
    }

    @Override
    public void initialize() {
        // Assumes the base view is a MoreView (otherwise ClassCastException), and must run before
        // the steps below because they all use this field.
        view = (MoreView) super.view;

        loadTexts();
        view.loadAd();
        loadMoreItems();
        onUpdateBadgesMore();
        loadTutorial();
    }

    private void loadTutorial() {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        // Launches the tutorial only for an unfinished sequence and only when no tutorial layer is
        // already showing, so layers are not stacked.
        if (TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen) {
            view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
        }
    }

    /**
     * The list is rebuilt from scratch on each call, and the add order is the display order: 9
     * entries, or 11 with the two Play Games entries first when the device supports Play Games.
     */
    private void loadMoreItems() {
        moreItems = new ArrayList<>();
        if(PlayGames.getInstance().isSupported(view.getActivity())) {
            addAchievementsItem();
            addLeaderboardItem();
        }
        addTeamFile();
        addFantasyPoints();
        addFans();
        addMyAccount();
        addMessages();
        addNewspaper();
        addSettings();
        addHelp();
        addSupport();

        view.loadItems(moreItems);
    }

    private void addFans(){
        MoreItem fans = new MoreItem(MoreItemType.FANS);
        fans.setTitle(Lang.get("seccion", "socios"));
        fans.setResourceId(R.drawable.icon_fans);
        moreItems.add(fans);
    }

    private void addAchievementsItem() {
        MoreItem achievements = new MoreItem(MoreItemType.ACHIEVEMENTS);
        achievements.setTitle(Lang.get("seccion", "logros"));
        achievements.setResourceId(R.drawable.icon_achievements);
        moreItems.add(achievements);
    }


    private void loadTexts() {
        loadTitleSection();
    }

    private void loadTitleSection() {
        view.setTitleSection(Lang.get("seccion", "mas"));
    }

    private void addSupport() {
        MoreItem moreItem = new MoreItem(MoreItemType.SUPPORT);
        moreItem.setTitle(Lang.get("seccion", "soporte"));
        moreItem.setResourceId(R.drawable.icon_soporte_android);
        moreItems.add(moreItem);
    }

    private void addHelp() {
        MoreItem moreItem = new MoreItem(MoreItemType.HELP);
        moreItem.setTitle(Lang.get("seccion", "ayuda"));
        moreItem.setResourceId(R.drawable.icon_ayuda_android);
        moreItems.add(moreItem);
    }

    private void addSettings() {
        MoreItem moreItem = new MoreItem(MoreItemType.SETTINGS);
        moreItem.setTitle(Lang.get("seccion", "ajustes"));
        moreItem.setResourceId(R.drawable.icon_ajustes_android);
        moreItems.add(moreItem);
    }

    private void addNewspaper() {
        MoreItem moreItem = new MoreItem(MoreItemType.NEWSPAPER);
        moreItem.setTitle(Lang.get("seccion", "periodico"));
        moreItem.setResourceId(R.drawable.icon_news_android);
        moreItems.add(moreItem);
    }

    private void addMessages() {
        MoreItem moreItem = new MoreItem(MoreItemType.MESSAGES);
        moreItem.setTitle(Lang.get("seccion", "mensajes"));
        moreItem.setResourceId(R.drawable.icon_mensajes_android);
        moreItems.add(moreItem);
    }

    private void addMyAccount() {
        MoreItem moreItem = new MoreItem(MoreItemType.MY_ACCOUNT);
        moreItem.setTitle(Lang.get("seccion", "mi_cuenta"));
        moreItem.setResourceId(R.drawable.icon_mi_cuenta_android);
        moreItems.add(moreItem);
    }

    private void addFantasyPoints() {
        MoreItem moreItem = new MoreItem(MoreItemType.FANTASY_POINTS);
        moreItem.setTitle(Lang.get("seccion", "tabla_puntos"));
        moreItem.setResourceId(R.drawable.icon_tabla_android);
        moreItems.add(moreItem);
    }

    private void addTeamFile() {
        MoreItem moreItem = new MoreItem(MoreItemType.TEAM_FILE);
        moreItem.setTitle(Lang.get("seccion", "ficha_equipo"));
        moreItem.setResourceId(R.drawable.icon_ficha_android);
        moreItems.add(moreItem);
    }

    private void addLeaderboardItem() {
        MoreItem leaderboard = new MoreItem(MoreItemType.LEADERBOARD);
        leaderboard.setTitle(Lang.get("seccion", "ranking"));
        leaderboard.setResourceId(R.drawable.icon_leaderboards);
        moreItems.add(leaderboard);
    }

    @Override
    public void onItemClicked(MoreItemType type) {
        // Matches the type against each known entry; a type with no branch is ignored.
        if(MoreItemType.MESSAGES == type) navigator.launchMessages();
        else if(MoreItemType.MY_ACCOUNT == type) navigator.launchMyAccount();
        else if(MoreItemType.TEAM_FILE == type) launchTeamFile();
        else if(MoreItemType.SUPPORT == type) navigator.launchSupport();
        else if(MoreItemType.HELP == type) launchHelp();
        else if(MoreItemType.NEWSPAPER == type) loadNewspaper();
        else if(MoreItemType.SETTINGS == type) navigator.launchSettings();
        else if(MoreItemType.FANTASY_POINTS == type) navigator.launchFantasyPoints();
        else if(MoreItemType.LEADERBOARD == type) launchLeaderboard();
        else if(MoreItemType.ACHIEVEMENTS == type) launchAchievements();
        else if(MoreItemType.FANS == type) navigator.launchFans();
    }


    /**
     * A new interactor is created per click; the loaded data comes back asynchronously through
     * onNewspaperLoaded.
     */
    private void loadNewspaper(){
        LoadNewspaper loadNewspaper = new LoadNewspaperImpl();
        loadNewspaper.execute(this);
    }

    @Override
    public void onNewspaperLoaded(JSONArray jNews) {
        // Passes the loaded array straight to the navigator without inspecting it.
        this.navigator.launchNewspaper(jNews);
    }

    private void launchAchievements() {
        // When not signed in, the dialog is tagged ACHIEVEMENTS so the same screen can open once
        // the user confirms and sign-in succeeds.
        boolean isPlayGamesReady = PlayGames.getInstance().isSignedIn();
        if(isPlayGamesReady) {
            PlayGames.getInstance().showAchievements(view.getActivity());
        }else{
            showPlayGamesLoginDialog(ACHIEVEMENTS);
        }
    }

    private void launchLeaderboard() {
        boolean isPlayGamesReady = PlayGames.getInstance().isSignedIn();
        // Same flow as achievements, tagged LEADERBOARDS.
        if(isPlayGamesReady){
            PlayGames.getInstance().showLeaderboards(view.getActivity());
        } else {
            showPlayGamesLoginDialog(LEADERBOARDS);
        }
    }

    private void showPlayGamesLoginDialog(int type){
        String message = Lang.get("alertas", "play_games");
        String okText = Lang.get("comun", "btn_aceptar");

        // The type travels through the view unchanged and is returned in
        // onYesPlayLoginDialogClicked.
        view.showPlayGamesLoginDialog(type, message, okText);
    }

    private void launchHelp() { navigator.launchHelp(HelpType.HELP);}

    private void launchTeamFile() {
        // Opens the current user's own team file: "rival" is false and both ids come from the
        // signed-in user, so a user must be present in UserManager.
        FichaEquipo teamFile = new FichaEquipo();
        Bundle b = new Bundle();
        b.putBoolean("rival", false);
        b.putInt("id_franquicia", UserManager.getInstance().getUser().getFranchiseId());
        b.putInt("id", UserManager.getInstance().getUser().getId());
        teamFile.setArguments(b);
        navigator.launchTeamFile(teamFile);
    }


    @Override
    public void onYesPlayLoginDialogClicked(int type) {
        // Recorded before starting login so that the asynchronous status callback knows what was
        // requested.
        isWaitingLoginCallback = true;
        loginCallbackType = type;
        PlayGames.getInstance().login();
    }

    @Override
    public void onPlayGamesStatus(int type) {
        // status 1: sign-in succeeded
        if(1 == type){
            onPlayGamesSiginSucceeded();
        }
    }

    private void onPlayGamesSiginSucceeded(){
        if(isWaitingLoginCallback) {
            // Example: the user confirms the dialog with ACHIEVEMENTS (1), then status 1 arrives,
            // so achievements open and the flag is cleared; a second success then does nothing.
            if(loginCallbackType == LEADERBOARDS)
                PlayGames.getInstance().showLeaderboards(view.getActivity());
            else if(ACHIEVEMENTS == loginCallbackType)
                PlayGames.getInstance().showAchievements(view.getActivity());

            isWaitingLoginCallback = false;
        }
    }

    @Override
    public void onUpdateBadgesMore() {
        // Reads the unread count from the current user each time; this runs from initialize and
        // whenever a badge update event reaches the presenter.
        view.updateMessagesBadge(UserManager.getInstance().getUser().getUnreadMessagesCount());
    }

    @Override
    public void onEventUpdateBanner() {
        // Reloads the ad when a banner update event arrives, the same call made during initialize.
        view.loadAd();
    }
}
