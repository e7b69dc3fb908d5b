/*
 * Shows a list of football players available either by auction or by direct purchase, choosing the
 * mode from a FreeAgentsType argument that defaults to auction. The fragment is a passive view for
 * an injected FreeAgentsPresenter. Filter taps, buy and bid buttons, pull-to-refresh, a
 * five-second feed tick and planet-up bus events all go to the presenter. The presenter calls back
 * through the FreeAgentsView methods to draw players, set filter state, show dialogs and open
 * player profiles. onActivityCreated finds views and builds the list before
 * presenter.initialize(), and onDestroyView stops timers and drops the adapter and view
 * references.
 */
package com.fennenex.core.freeagents;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.adapters.animationadapters.AlphaInAnimationAdapter;
import com.fennenex.adapters.animationadapters.AnimationAdapter;
import com.fennenex.adapters.animationadapters.ScaleInAnimationAdapter;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.view.FreeAgentsView;
import com.fennenex.core.freeagents.recycler.ExternalUpdateCountdownListener;
import com.fennenex.core.freeagents.recycler.FreeAgentRecyclerView;
import com.fennenex.core.freeagents.recycler.FreeAgentsAdapterListener;
import com.fennenex.core.freeagents.recycler.FreeAgentsRecyclerAdapter;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.view.FMBanner;
import com.fennenex.view.playerposition.PlayerPositionLabel;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * One instance serves four callback roles, so the recycler adapter, the recycler's countdown, the
 * presenter and the swipe layout all reach the same fragment.
 */
public class FreeAgents
        extends CommonFragment
        implements FreeAgentsAdapterListener, ExternalUpdateCountdownListener, FreeAgentsView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which newInstance stores the mode and obtainType reads it back.
     */
    private static final String FREE_AGENTS_TYPE = "free_agents_type";
    
    /**
     * Feed line whose text is swapped with a slide-out and slide-in animation each time
     * setFeedText runs; it stays null until initHeaderPositionLabels finds it.
     */
    private TextView tvFeed;
    private TextView myBidsText;
    private TextView emptyUserBidList;
    /**
     * Background timer that ticks presenter.onFeedUpdate; it is replaced in initFeedTimer and
     * cancelled in onDestroyView.
     */
    private Timer feedTimer;

    private PlayerPositionLabel headerGoalkeeperLabel;
    private PlayerPositionLabel headerDefenseLabel;
    private PlayerPositionLabel headerMidfielderLabel;
    private PlayerPositionLabel headerForwardLabel;
    /**
     * Holds only a profile opened through the bid path, so countdown refreshes and closePlayerView
     * act on it; loadFichaJugador never sets it.
     */
    private FichaJugador fichaView = null;
    private FreeAgentsType type;
    private FreeAgentRecyclerView playerList;

    private FreeAgentsRecyclerAdapter freeAgentAdapter;
    /**
     * Id of a footballer whose profile should open later. The presenter reads it through
     * getPendingFootballerId; clearPendingFootballerId sets it to -1, not back to the initial 0.
     */
    private int jugadorPendienteVisualizar = 0;
    /**
     * Cleared and set to null in onDestroyView. drawPlayers takes its list as a parameter of the
     * same name, which shadows this field.
     */
    private List<Footballer> footballers = new ArrayList<>();

    /**
     * Must be non-null by onActivityCreated, whose first step after super is setView on it.
     */
    @Inject FreeAgentsPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * obtainType reads the arguments bundle, so instances need a bundle set as this factory does.
     */
    public static FreeAgents newInstance(FreeAgentsType freeAgentsType) {
        FreeAgents freeAgents = new FreeAgents();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FREE_AGENTS_TYPE, freeAgentsType);
        freeAgents.setArguments(bundle);
        return freeAgents;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.free_agents, container, false);
    }

    @Override
    public void onPause() {
        // The presenter is paused before the superclass pause runs.
        presenter.onPause();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the list countdown that stopCountdowns and onDestroyView stop; playerList is
        // already set because onActivityCreated runs before onResume.
        playerList.restartTimer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is attached first so callbacks fired during initialize and later steps reach
        // this fragment.
        presenter.setView(this);

        // type must be known before initPlayerList, which passes it to both the recycler and the
        // adapter.
        type = obtainType();

        // These two lookups have no getView() check; by this point the view inflated in
        // onCreateView exists.
        myBidsText = (TextView) getView().findViewById(R.id.item_subastas_cabecera_tv_mis_pujas);
        emptyUserBidList = (TextView) getView().findViewById(R.id.subastas_tv_no_puja);

        // Order matters here. myBidsText must be found before initHeaderPositionLabels, because
        // setupHeaderListeners attaches a click listener to it. The labels must exist before
        // loadToolbar, whose resetFiltros unchecks them.
        initSwipeRefreshLayout();
        initHeaderPositionLabels();
        initPlayerList();
        loadResources();
        loadTextos();
        loadToolbar();

        // Called once the list and filters are wired, so anything the presenter draws has views to
        // land in.
        presenter.initialize();

        // Started last, and its first tick fires immediately.
        initFeedTimer();
    }

    private void initSwipeRefreshLayout() {
        if (getView() != null) {
            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.free_agents_srl);
            swipeRefreshLayout.setOnRefreshListener(this);
            // The refresh spinner cycles through these four colours.
            swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }
    }

    //<editor-fold desc="feed">
    private void initFeedTimer() {
        // Cancels any earlier timer so repeated calls do not leave two timers ticking.
        cancelFeedTimer();

        feedTimer = new Timer();
        // TimerTask.run executes on the Timer's own background thread, not the UI thread.
        feedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onFeedUpdate();
                }
            }
        }, 0, 5000);
    }

    private void cancelFeedTimer() {
        if (feedTimer != null) {
            // A cancelled Timer cannot be rescheduled, which is why initFeedTimer always builds a
            // new one.
            feedTimer.cancel();
        }
    }
    //</editor-fold>

    //<editor-fold desc="HeaderPositionLabels">
    private void initHeaderPositionLabels() {
        if (getView() != null) {
            headerGoalkeeperLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelGoalkeeper);
            headerDefenseLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelDefense);
            headerMidfielderLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelMidfielder);
            headerForwardLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelForward);
            // The feed view is found here as well; setFeedText does nothing until it is set.
            tvFeed = (TextView) getView().findViewById(R.id.free_agents_tv_feed_text);
            // This needs the four labels above and myBidsText to be found already.
            setupHeaderListeners();
        }
    }


    /**
     * Each of these four methods reads the label's current checked state and passes it to the
     * matching adapter filter. Label state and adapter filtering stay in step only when these
     * methods are called after a toggle.
     */
    @Override
    public void changeGoalkeeperFilterStatus() {
        freeAgentAdapter.setGoalkeeperFilterStatus(headerGoalkeeperLabel.isChecked());
    }

    @Override
    public void changeDefenseFilterStatus() {
        freeAgentAdapter.setDefenseFilterStatus(headerDefenseLabel.isChecked());
    }

    @Override
    public void changeMidfielderFilterStatus() {
        freeAgentAdapter.setMidfielderFilterChecked(headerMidfielderLabel.isChecked());
    }

    @Override
    public void changeForwardFilterStatus() {
        freeAgentAdapter.setForwardFilterChecked(headerForwardLabel.isChecked());
    }
    //</editor-fold>

    //<editor-fold desc="My Bids Filter">
    @Override
    public void changeUserBidsFilterStatusTo(boolean status) {
        // The tab background reflects the requested state; the adapter is told on the next line.
        myBidsText.setBackgroundResource(status
                ? R.drawable.tab_mispujas_on
                : R.drawable.tab_mispujas_off);

        freeAgentAdapter.setMyBidsFilterActive(status);
    }

    /**
     * Each position label sends its own getPosition() to the presenter. The my-bids tab sends the
     * literal 0 through the same call, so the presenter tells the two apart by value.
     */
    private void setupHeaderListeners() {
        headerGoalkeeperLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeAgents.this.presenter.onFilterClick(headerGoalkeeperLabel.getPosition());
            }
        });
        headerDefenseLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeAgents.this.presenter.onFilterClick(headerDefenseLabel.getPosition());
            }
        });
        headerMidfielderLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeAgents.this.presenter.onFilterClick(headerMidfielderLabel.getPosition());
            }
        });
        headerForwardLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeAgents.this.presenter.onFilterClick(headerForwardLabel.getPosition());
            }
        });
        myBidsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeAgents.this.presenter.onFilterClick(0);
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="player listing functions">
    private void initPlayerList() {
        // No getView() check here, unlike the other init methods; it relies on running inside
        // onActivityCreated.
        playerList = (FreeAgentRecyclerView) getView().findViewById(R.id.freeAgentList);
        playerList.setFreeAgentsType(type);

        freeAgentAdapter = new FreeAgentsRecyclerAdapter(getActivity(),type);
        // This fragment receives the adapter's bid, buy and bid-timer callbacks.
        freeAgentAdapter.attachListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        playerList.setLayoutManager(layoutManager);
        playerList.setAdapter(freeAgentAdapter);
        // On each countdown tick the recycler calls updateCountdown here.
        playerList.attachExternalUpdateCountdownListener(this);
    }
    //</editor-fold>

    //<editor-fold desc="loading functions">
    private void loadTextos() {
        if (getView() != null) {
            String title;
            // DIRECT_BUY gets the direct-purchase title; any other type, including the AUCTION
            // default, gets the auction title.
            if(FreeAgentsType.DIRECT_BUY == type) {
                title = Lang.get("seccion", "compra_directa");
            }else{
                title = Lang.get("seccion", "subasta");
            }
            ((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(title);
            ((TextView) getView().findViewById(R.id.subastas_tv_no_puja)).setText(Lang.get("subasta", "no_tienes_pujas"));
        }
    }
    //</editor-fold>

    @Override
    public void onPlayerBidTimerFinish() {
        // When a bid countdown ends, any open bid profile is closed and the list is fetched again.
        closePlayerView();

        presenter.loadFreeAgents();
    }

    private void loadResources() {
        if (getView() != null) {
            // The background image loads only for franchise ids below 10000. The id goes into the
            // CDN file name, so id 42 gives "personalizada.bg_light_42.jpg".
            if (UserManager.getInstance().getUser().getFranchiseId() < 10000) {
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_light_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), (ImageView) getView().findViewById(R.id.subastas_iv_background));
            }
        }
    }

    private void loadToolbar() {
        // Filters are reset before the tab label is set, so a fresh screen starts with no position
        // or my-bids filter shown.
        resetFiltros();
        myBidsText.setText(Lang.get("subasta", "mis_pujas"));
    }

    private void resetFiltros() {
        if (getView() != null) {
            // The presenter's flag is cleared first, so the background chosen below uses the
            // post-reset state.
            presenter.setUserBidsInactive();
            headerGoalkeeperLabel.setChecked(false);
            headerDefenseLabel.setChecked(false);
            headerMidfielderLabel.setChecked(false);
            headerForwardLabel.setChecked(false);
            myBidsText.setBackgroundResource(
                    presenter.isUserBidsActive()
                            ? R.drawable.tab_mispujas_on
                            : R.drawable.tab_mispujas_off
            );
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before the adapter is detached, so no tick arrives during
        // teardown. Nulling the fields also makes drawPlayers and updatePlayerViewTimerIfPresent
        // skip their work afterwards.
        if (playerList != null) {
            playerList.stopTimer();
            playerList.setOnScrollListener(null);
            playerList.setAdapter(null);
            playerList = null;
        }

        if (freeAgentAdapter != null) {
            freeAgentAdapter.clear();
            freeAgentAdapter = null;
        }

        if (footballers != null) {
            footballers.clear();
            footballers = null;
        }

        // The feed timer is cancelled only here, not in onPause, so feed updates keep arriving
        // while the fragment is paused.
        cancelFeedTimer();
        releaseViews();
        super.onDestroyView();
    }

    private void releaseViews() {
        emptyUserBidList = null;
        myBidsText = null;
        // getView() still returns the hierarchy here, because super.onDestroyView runs after
        // releaseViews.
        MemoryHelper.releaseView(getView());
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     * Opens the profile in bid mode. Its arguments differ from loadFichaJugador only in
     * JUGADOR_PUJA_COMPRA being true. The profile is kept in fichaView so list countdown ticks can
     * update its timer.
     */
    @Override
    public void onBidPlayerButtonClick(final Footballer footballer) {
        FichaJugador fichaJugador = new FichaJugador();
        Bundle b = new Bundle();
        b.putSerializable("JUGADOR_VALUE", footballer);
        b.putBoolean("RELEASE_AVAIABLE", false);
        b.putBoolean("JUGADOR_PUJA_COMPRA", true);
        b.putBoolean("desglose_puntos", true);
        b.putBoolean("extra_is_mine", false);
        fichaJugador.setArguments(b);
        miInterfaz.cambiarDeFragment(fichaJugador);
        fichaView = fichaJugador;

        // Both callbacks forward to presenter.onFootballerProfileBidButtonClick with the captured
        // footballer.
        fichaView.setFreeAgentCallbacks(
                new Runnable() {
                    @Override
                    public void run() {
                        presenter.onFootballerProfileBidButtonClick(footballer);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        presenter.onFootballerProfileBidButtonClick(footballer);
                    }
                }
        );
    }

    @Override
    public void showNoUserBidsText() {
        emptyUserBidList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoUserBidsText() {
        emptyUserBidList.setVisibility(View.GONE);
    }

    /**
     * Uses the same arguments as the bid path but with JUGADOR_PUJA_COMPRA false. The profile is
     * not stored in fichaView, so countdown updates and closePlayerView never reach it.
     */
    @Override
    public void loadFichaJugador(Footballer footballer) {
        FichaJugador fichaJugador = new FichaJugador();
        Bundle b = new Bundle();
        b.putSerializable("JUGADOR_VALUE", footballer);
        b.putBoolean("RELEASE_AVAIABLE", false);
        b.putBoolean("JUGADOR_PUJA_COMPRA", false);
        b.putBoolean("desglose_puntos", true);
        b.putBoolean("extra_is_mine", false);
        fichaJugador.setArguments(b);
        miInterfaz.cambiarDeFragment(fichaJugador);
    }

    @Override
    public void onBuyPlayerButtonClick(final Footballer footballer) {
        presenter.onBuyPlayerButtonClick(footballer);
    }

    @Override
    public void showBuyConfirmationDialog(final Footballer footballer, String title, String message, String acceptButtonText) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final NoCoinsBuilder noCoinsBuilder = (NoCoinsBuilder) dialogBuilder.getBuilder(DialogType.NO_COINS);
        noCoinsBuilder.setMessage(message);
        noCoinsBuilder.setCancelButton(null, null);
        noCoinsBuilder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCoinsBuilder.dismiss();
                FreeAgents.this.presenter.buyPlayer(footballer.getId());
            }
        });
        noCoinsBuilder.show();
    }

    @Override
    public void showBuyWithCashConfirmationDialog(final Footballer footballer, String message) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final PlayerBuilder playerBuilder = (PlayerBuilder) dialogBuilder.getBuilder(DialogType.PLAYER);
        playerBuilder.loadPlayer(footballer, false);
        playerBuilder.setMessage(message);
        playerBuilder.setCancelButton(null, null);
        playerBuilder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerBuilder.dismiss();
                FreeAgents.this.presenter.buyPlayer(footballer.getId());
            }
        });
        playerBuilder.show();
    }

    @Override
    public void displayBoughtPlayerDialog(final Footballer footballer, String message) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final PlayerBuilder playerBuilder = (PlayerBuilder) dialogBuilder.getBuilder(DialogType.PLAYER);
        playerBuilder.setMessage(message);
        playerBuilder.loadPlayer(footballer, true);
        playerBuilder.setCancelButton(null, null);
        playerBuilder.setOKButton(
                Lang.get(R.string.freeagents_go_to_roster),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playerBuilder.dismiss();
                        closePlayerView();
                        if (!(miInterfaz.getCurrentFragment() instanceof Alineacion)) {
                            miInterfaz.cambiarDeFragment(new Alineacion());
                        }
                    }
                });
        playerBuilder.show();
    }

    @Override
    public void sendBoughtPlayerAppsFlyerEvent() {
        // The event name and the af_success value are the same string. The event is posted on the
        // default EventBus for whichever subscriber handles OnAppsFlyerEvent.
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_success", "loyal_user_buy_player");
        EventBus.getDefault().post(new OnAppsFlyerEvent("loyal_user_buy_player", eventData));
    }

    @Override
    public void syncPlayerSignedAchievements() {
        GPSAchievements.syncPlayersSignedAchievements();
    }

    @Override
    public void hideBuyConfirmationDialog() {
        miInterfaz.removeLayerById(NoCoinsBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void showNotEnoughCoinsDialog() {
        ErrorNoCoins errorNoCoins = new ErrorNoCoins(miInterfaz);
        errorNoCoins.process();
    }

    @Override
    public void showNotEnoughCashDialog() {
        ErrorNoCash errorNoCash = new ErrorNoCash(miInterfaz);
        errorNoCash.process();
    }

    /**
     * Public setter that lets other screens ask for a profile to open once the presenter checks
     * getPendingFootballerId.
     */
    public void setJugadorAVisualizar(int id) {
        jugadorPendienteVisualizar = id;
    }

    /**
     * Never returns null. When the adapter has no first item, the AgentInfo comes back with
     * nothing set. freeAgentAdapter itself must still exist, which stops being true after
     * onDestroyView.
     */
    public AgentInfo getFirstAgentInfo() {
        AgentInfo agentInfo = new AgentInfo();
        Footballer footballer = freeAgentAdapter.getFirstItem();
        if (footballer != null) {
            agentInfo.setName(footballer.getNickname());
            agentInfo.setPlayerId(footballer.getId());
        }
        return agentInfo;
    }

    @Override
    public void updateCountdown() {
        updatePlayerViewTimerIfPresent();
    }

    @Override
    public void updatePlayerViewTimerIfPresent() {
        if (fichaView != null && freeAgentAdapter != null) {
            // Looks up the adapter's current copy of the player the profile shows, by the
            // profile's bid id. If that player is no longer listed, the profile is left unchanged.
            Footballer footballer = freeAgentAdapter.getFootballerById(fichaView.getJugadorPujaId());
            if (footballer != null) {
                fichaView.updateTimePujas(footballer);
            }
        }
    }

    @Override
    public void stopCountdowns() {
        // playerList is not null-checked, so this expects the view to still be alive.
        playerList.stopTimer();
    }

    @Override
    public void closePlayerView() {
        if (fichaView != null) {
            // The profile is closed but fichaView keeps its reference;
            // updatePlayerViewTimerIfPresent can still reach it.
            fichaView.cerrar();
        }
    }

    @Override
    public void drawPlayers(List<Footballer> footballers) {
        // This does nothing after onDestroyView, because playerList is then null.
        if (playerList != null)  {
            playerList.restartTimer();
            // The new footballers are added to the existing adapter; they do not replace its
            // contents here.
            freeAgentAdapter.add(footballers);

            // Each call wraps the same adapter in a new scale-in and alpha-in pair and installs
            // the wrapper on the recycler. Filter and lookup calls keep going to freeAgentAdapter
            // directly.
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(freeAgentAdapter));
            animationAdapter.setFirstOnly(false);
            playerList.setAdapter(animationAdapter);
            // The notification goes to the inner adapter, which the wrappers sit on top of.
            freeAgentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserBidsText(String text) {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.item_subastas_cabecera_tv_mis_pujas_num)).setText(text);
        }
    }

    @Override
    public void showPendingFootballerView(Footballer footballer) {
        // Reuses the bid path, so a pending player's profile opens in bid mode and is tracked in
        // fichaView.
        onBidPlayerButtonClick(footballer);
    }

    @Override
    public void loadTutorialForced() {
        // Forces the FREE_AGENTS tutorial sequence; loadTutorial lets TutorialManager pick the
        // fragment.
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.FREE_AGENTS));
    }

    @Override
    public void loadTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    @Override
    public void loadFreeAgents() {
        presenter.loadFreeAgents();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter. The spinner stays visible until
        // hideRefresh runs.
        presenter.loadFreeAgents();
    }

    @Override
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * A missing argument falls back to AUCTION. A stored value of another Serializable type would
     * throw ClassCastException at the cast.
     */
    private FreeAgentsType obtainType() {
        Serializable object = getArguments().getSerializable(FREE_AGENTS_TYPE);

        if(object == null) {
            object = FreeAgentsType.AUCTION;
        } else {
            object = (FreeAgentsType) object;
        }

        return (FreeAgentsType) object;
    }

    @Override
    public FreeAgentsType getFreeAgentsType() {
        return type;
    }

    @Override
    public void setFeedText(final Spanned s) {
        // If tvFeed has not been found yet, the text is dropped. Otherwise View.post queues the
        // animation on the UI thread, so this can be called from the timer thread.
        if (tvFeed != null) {
            tvFeed.post(new Runnable() {
                @Override
                public void run() {
                    fireFeedTranslationUp(s);
                }
            });
        }
    }

    private void fireFeedTranslationUp(final Spanned s) {
        if (tvFeed != null) {
            // Slides the current text up by one full height of its own (toY -1.0 relative to self)
            // over 400 ms. The text is swapped only when this animation ends.
            TranslateAnimation tyUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);
            tyUp.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    fireFeedTranslationDown(s);
                }
                @Override public void onAnimationRepeat(Animation animation) {}
            });
            tyUp.setDuration(400);
            tyUp.start();
            tvFeed.startAnimation(tyUp);
        }
    }

    private void fireFeedTranslationDown(final Spanned s) {
        if (tvFeed != null) {
            tvFeed.setText(s, TextView.BufferType.SPANNABLE);
            // The new text is set, then slides in from one height below (fromY 1.0) to its resting
            // place in 400 ms. One update therefore takes about 800 ms, well inside the 5-second
            // feed period.
            TranslateAnimation tyDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
            tyDown.setDuration(400);
            tyDown.start();
            tvFeed.startAnimation(tyDown);
        }
    }

    @Override
    public void onBuyWithCashPlayerButtonClick(Footballer footballer) {
        presenter.onBuyWithCashPlayerButtonClick(footballer);
    }

    @Override
    public void hideBidsButton() {
        if (getView() != null) {
            // Hides the my-bids tab container; showBidsButton restores it.
            getView().findViewById(R.id.free_agents_rl_my_bids).setVisibility(View.GONE);
        }
    }

    @Override
    public void showBidsButton() {
        if (getView() != null) {
            getView().findViewById(R.id.free_agents_rl_my_bids).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRosterHeaderButton() {
        if (getView() != null) {
            getView().findViewById(R.id.cabecera_02_ll_roster).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadAd() {
        if (getView() != null) {
            FMBanner fmBanner = ((FMBanner) getView().findViewById(R.id.adview));
            // Both list modes load the banner for the AUCTIONS location.
            fmBanner.loadAd(AdLocation.AUCTIONS);
        }
    }

    @Override
    public int getPendingFootballerId() {
        return jugadorPendienteVisualizar;
    }

    @Override
    public void clearPendingFootballerId() {
        // After clearing, the id is -1, while a fresh fragment starts at 0.
        jugadorPendienteVisualizar = -1;
    }

    @Override
    public void loadFilterColor(int color) {
        // Unlike most view setters here, this one has no getView() check.
        getView().findViewById(R.id.subastas_ll_cabecera_box).setBackgroundColor(color);
    }

    /**
     * With greenrobot EventBus, a method with this name receives OnPlanetUp on the main thread
     * while the fragment is registered.
     */
    public void onEventMainThread(OnPlanetUp onPlanetUp) {
        presenter.onPlanetUp();
    }

    @Override
    public void showNoFreeGapsInRosterDialogError(String title, String message, String acceptButtonText) {
        // A plain dialog whose OK button has no listener, so OK only closes it.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(acceptButtonText, null);
        basicBuilder.show();
    }


}
