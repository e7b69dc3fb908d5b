/*
 * Base class for the game's screen fragments, which carries the shared setup, the server request
 * task and the header and daily-task overlay handling. onAttach binds the host activity as
 * MiInterfaz, and onActivityCreated then injects dependencies, registers on the EventBus and
 * creates the presenter that drives the CommonFragmentView callbacks. Requests go through the
 * inner ConnectToServerAsyncTask, whose onPostExecute writes receivedData and lastReceivedData and
 * updates the user, employee, level and special-planet state before the base task's own
 * post-execute step runs. The header is filled and animated from EventBus events, and
 * onDestroyView unregisters from the bus and clears the stored responses.
 */
package com.fennenex.commons.commonfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.giftsrenderer.OnGiftParticleCollision;
import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.busevents.header.OnHeaderDataUpdate;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.home.UpdateHomeLeagues;
import com.fennenex.busevents.home.UpdateHomeMissions;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.sprints.UpdateSprings;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.animators.HeaderAnimator;
import com.fennenex.commons.commonfragment.animators.MainHeaderAnimator;
import com.fennenex.commons.commonfragment.presenter.CommonFragmentPresenter;
import com.fennenex.commons.commonfragment.presenter.CommonFragmentPresenterImpl;
import com.fennenex.commons.commonfragment.presenter.CommonFragmentView;
import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.connect.Response_Holder;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.LevelUp;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.footballerplanetup.FootballerPlanetUp;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.more.More;
import com.fennenex.core.planetup.PlanetUp;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Mision;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.qualifiers.MainHeader;
import com.fennenex.di.qualifiers.SecondaryHeader;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IMisiones;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.fennenex.view.dailytaskcircularprogress.DailyTaskCircularProgress;
import com.fennenex.view.gifts.model.GiftType;
import com.gameanalytics.android.GameAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.tapjoy.Tapjoy;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must run on a MainActivity that also implements MiInterfaz, since onAttach casts to
 * one and injectDependencies casts to the other.
 */
public abstract class CommonFragment extends Fragment implements CommonFragmentView {
    /**
     * Set to true when no ticket is present and the fragment has already asked to leave, so
     * subclasses can stop their own setup.
     */
    protected boolean isNoContinue;
    protected ErrorManager errorManager;
    /**
     * Parsed JSON of the last server reply. The request task replaces it according to the holder's
     * mode, and the mission-collect runnable puts the older value back.
     */
    public JSONObject receivedData;
    /**
     * Holds the previous receivedData while a mode-2 request is in flight, so it can be restored
     * after a one-off reply has been used.
     */
    public JSONObject lastReceivedData;
    public MiInterfaz miInterfaz;
    protected IMisiones iMisiones;
    /**
     * Error callback created in initialize; when run it closes this fragment.
     */
    protected Runnable rError;
    private CommonFragmentPresenter presenter;
    private FirebaseAuth firebaseAuth;

    /**
     * Lazy, so each header animator is created only when a header event first needs it.
     */
    @MainHeader
    @Inject
    Lazy<HeaderAnimator> mainHeaderAnimator;

    @SecondaryHeader
    @Inject
    Lazy<HeaderAnimator> secondaryHeaderAnimator;

    /**
     * Injected in injectDependencies, which runs before the presenter is built with it.
     */
    @Inject
    protected EmployeeManager employeeManager;

    /**
     * Rethrows a failed cast with the activity's description, so a host that lacks MiInterfaz
     * fails at attach time instead of at first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            miInterfaz = (MiInterfaz) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MiInterfaz");
        }
    }

    public abstract boolean isFullScreenFragment();

    /**
     * The steps run in a fixed order. Injection has to come first, because the header update
     * reached through checkForValidActivityStatus uses the injected animators and the presenter
     * needs employeeManager. Registering on the bus before that update lets this fragment receive
     * header events right away.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        injectDependencies();
        initialize();
        EventBus.getDefault().register(this);
        errorManager = new ErrorManager(miInterfaz);
        // May restart to the launcher and finish this fragment. The code below still runs
        // afterwards, because nothing checks isNoContinue.
        checkForValidActivityStatus();

        actualizarBotones();
        // Must run after the view exists. getView() is null only for fragments without a layout,
        // and those are skipped.
        disableViewOnTouch();

        presenter = new CommonFragmentPresenterImpl(employeeManager);
        presenter.setView(this);
        presenter.initialize();
    }

    /**
     * Throws ClassCastException if the host is not a MainActivity.
     */
    private void injectDependencies() {
        ((MainActivity) getActivity()).inject(this);
    }

    private void checkForValidActivityStatus() {
        // A null or zero-length ticket means there is no session, so the app returns to the
        // launcher rather than drawing the header.
        if (Config.ticket == null || Config.ticket.length() == 0) {
            isNoContinue = true;
            miInterfaz.reiniciarToLauncher();
            miInterfaz.finishFragment();
        } else {
            isNoContinue = false;
            setCabeceraLayout();
        }
    }

    private void disableViewOnTouch() {
        if (getView() != null) {
            // Returning true makes the root view consume every touch its children leave unhandled.
            // This stops the touch from reaching views drawn behind this fragment in the same
            // container.
            getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Returns null when the fragment is detached or the host is not a CommonActivity, so callers
     * must check the result.
     */
    protected CommonActivity getCommonActivity() {
        Activity act = getActivity();
        CommonActivity commonActivity = null;

        if (act != null && act instanceof CommonActivity) {
            commonActivity = (CommonActivity) act;
        }

        return commonActivity;
    }

    public void updateGPS() {
    }

    /**
     * Called from onActivityCreated after injection. It builds the error and mission callbacks and
     * resets isNoContinue before the ticket check may set it again.
     */
    private void initialize() {
        rError = getErrorRunnable();
        iMisiones = getIMisiones();
        isNoContinue = false;
        initializeFirebase();
    }

    /**
     * Anonymous sign-in is started only when no Firebase user exists yet. The result is not
     * awaited, so the user may still be null right after this returns.
     */
    private void initializeFirebase() {
        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() == null) {
            firebaseAuth.signInAnonymously();
        }
    }

    /**
     * Mission callbacks handed to mission views: one opens the equipment shop, the other asks the
     * server for a mission's reward.
     */
    private IMisiones getIMisiones() {
        return new IMisiones() {
            @Override
            public void abrirTienda() {
                miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
            }

            @Override
            public void recoger(Mision m) {
                // The runnable reads receivedData, so it relies on the request task having stored
                // the reward reply there first.
                Runnable rRecoger = getMissionGetRunnable(m);

                ConnectToServerAsyncTask recogerAT = new ConnectToServerAsyncTask();
                // Builds the misiones.php request for this mission; for example mission 42 sends
                // op=recompensa&id_mision=42.
                recogerAT.execute(new Connect_Holder("misiones.php", "op=recompensa&id_mision=" + m.getId_mision(), 2, null, rRecoger, 16));
            }
        };
    }

    /**
     * Handles the reward reply. In both branches receivedData ends up back at lastReceivedData, so
     * the reward reply does not replace the data the fragment held before the request.
     */
    private Runnable getMissionGetRunnable(final Mision m) {
        return new Runnable() {
            @Override
            public void run() {
                miInterfaz.setBackEnabled(true);
                // On an error reply nothing on the mission is changed and back navigation has
                // already been re-enabled above.
                if (ErrorManager.isError(receivedData))
                    receivedData = lastReceivedData;
                else {
                    // State 0 marks the mission as collected locally, without waiting for a full
                    // refresh.
                    m.setEstado(0);
                    if (Config.config_game_analytics_abierto) {
                        // Analytics run only when the game-analytics config flag is on.
                        // Achievement sync and the home-missions refresh below run either way.
                        GameAnalytics.newDesignEvent("Mision:Terminada", Float.valueOf(0f), m.getId_mision() + "", Float.valueOf(0f), Float.valueOf(0f), Float.valueOf(0f));
                        JSONObject j;
                        JSONArray jRecompensa = m.getRecompensa();
                        // Logs each reward entry by its type. For example
                        // {"tipo":2,"cantidad":500} logs "Cash:Misiones" with 500.0; any type
                        // other than 1, 2 or 5 is not logged.
                        for (int i = 0; i < jRecompensa.length(); i++) {
                            j = Data.getInstance(jRecompensa).getJSONObject(i).toJSONObject();
                            // Reward type: 1 shields, 2 cash, 5 experience
                            if (Data.getInstance(j).getInt("tipo").toInt() == 1) {
                                GameAnalytics.newDesignEvent("Shields:Misiones", Float.valueOf(Data.getInstance(j).getInt("cantidad").toInt() * 1f));
                            } else if (Data.getInstance(j).getInt("tipo").toInt() == 2) {
                                GameAnalytics.newDesignEvent("Cash:Misiones", Float.valueOf(Data.getInstance(j).getInt("cantidad").toInt() * 1f));
                            } else if (Data.getInstance(j).getInt("tipo").toInt() == 5) {
                                GameAnalytics.newDesignEvent("Exp:Misiones", Float.valueOf(Data.getInstance(j).getInt("cantidad").toInt() * 1f));
                            }
                        }
                    }
                    GPSAchievements.syncMissionAchievements();
                    EventBus.getDefault().post(new UpdateHomeMissions());
                    // Restores the pre-request data now that the reward reply has been used.
                    receivedData = lastReceivedData;
                }
            }
        };
    }

    private Runnable getErrorRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                miInterfaz.finishFragment();
            }
        };
    }

    /**
     * The default background is set only when the view has no drawable, so a background already
     * shown is not flashed. When the CDN config is loaded, the franchise image is then requested;
     * franchise 3, for example, gives "personalizada.bg_menu_3.jpg".
     */
    private void loadResources() {
        ImageView iv = (ImageView) miInterfaz.getCommonBackground();
        if (iv != null) {
            // Uses instanceof, so subclasses of these section fragments also get the menu
            // background.
            if (this instanceof Home || this instanceof Team || this instanceof Matches || this instanceof Finances
                    || this instanceof More || this instanceof ShopSelector) {
                if (iv.getDrawable() == null) iv.setImageResource(R.drawable.bg_menu);
                if (Config.cdn != null)
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_menu_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), iv);
            }
        }
    }

    /**
     * Releases the view before unregistering, then clears both stored replies so they are not kept
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        MemoryHelper.releaseView(getView());
        // Posted here so that remaining fragments refresh leagues, sprints and improve data once
        // this screen closes.
        updateFragments();
        EventBus.getDefault().unregister(this);
        receivedData = null;
        lastReceivedData = null;
        super.onDestroyView();
    }

    /**
     * Broadcast only; each receiver decides whether it is on screen and needs the refresh.
     */
    private void updateFragments() {
        EventBus.getDefault().post(new UpdateHomeLeagues());
        EventBus.getDefault().post(new UpdateSprings());
        EventBus.getDefault().post(new UpdateImprove());
    }

    /**
     * Does nothing unless the layout includes the header root. When it does, the layout must also
     * hold both header variants, because both are looked up without null checks.
     */
    public void setCabeceraLayout() {
        if (getView() != null && getView().findViewById(R.id.cabecera_raiz) != null) {
            // Uses an exact class match, unlike loadResources, so a subclass of one of these
            // fragments gets the secondary header.
            if (this.getClass() == Home.class || this.getClass() == Transfers.class || this.getClass() == Team.class || this.getClass() == Finances.class
                    || this.getClass() == ShopSelector.class || this.getClass() == More.class) {
                getView().findViewById(R.id.cabecera_cab01).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.cabecera_cab02).setVisibility(View.GONE);
                // The activity's animation containers are switched together with the fragment's
                // header so that header animations play over the variant in use.
                getActivity().findViewById(R.id.activity_main_ll_cabecera_01_anim_container).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.activity_main_ll_cabecera_02_anim_container).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.cabecera_cab01).setVisibility(View.GONE);
                getView().findViewById(R.id.cabecera_cab02).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.activity_main_ll_cabecera_01_anim_container).setVisibility(View.GONE);
                getActivity().findViewById(R.id.activity_main_ll_cabecera_02_anim_container).setVisibility(View.VISIBLE);
            }
            // Fills the header variant just chosen; onEventMainThread picks the animator by which
            // variant is visible.
            onEventMainThread(new OnHeaderDataUpdate());
        }
    }

    /**
     * Called at setup and after every request, so the home, finances and team screens can refresh
     * their buttons from the current user state.
     */
    public void actualizarBotones() {
        EventBus.getDefault().post(new UpdateHomeButtons());
        EventBus.getDefault().post(new UpdateFinancesButtons());
        EventBus.getDefault().post(new UpdateTeamButtons());
    }

    @Override
    public void showLoading() {
        miInterfaz.setBackEnabled(false);
        miInterfaz.setTransition(true);
    }

    @Override
    public void hideLoading() {
        miInterfaz.setBackEnabled(true);
        miInterfaz.setTransition(false);
    }

    /**
     * Wraps the values in the same status/titulo/mensaje shape a server reply has, so ErrorManager
     * handles presenter errors the same way as server ones.
     */
    @Override
    public void processServerError(int status, String title, String message) {
        JSONObject response = new JSONObject();

        try {
            // JSONObject.put only throws here for a non-finite number or a null key, and neither
            // can occur with these arguments.
            response.put("status", status);
            response.put("titulo", title);
            response.put("mensaje", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new local ErrorManager is used here; it shadows the field of the same name.
        ErrorManager errorManager = new ErrorManager(miInterfaz);
        errorManager.processError(response);
    }

    public boolean hasTransparencies() {
        return false;
    }

    @Override
    public void showLevelUp() {
        LevelUp levelUp = new LevelUp(miInterfaz);
        levelUp.show();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BuyBuilder buyBuilder = (BuyBuilder) dialogBuilder.getBuilder(DialogType.BUY);
        buyBuilder.loadBuyMessage(buyMessage);
        buyBuilder.show();
    }

    @Override
    public void showNoConnectionDialog(String errorMessage) {
        miInterfaz.showNoConnectionDialog(errorMessage);
    }

    @Override
    public void showInfoDialog(String message) {
        miInterfaz.showInfoDialog(message);
    }

    /**
     * Inner (non-static) class, so each task reads and writes the fields of the fragment that
     * created it and needs that fragment's miInterfaz.
     */
    public class ConnectToServerAsyncTask extends ConnectToServerAsyncTaskMaster {

        public ConnectToServerAsyncTask() {
            super();
        }

        public ConnectToServerAsyncTask(boolean hide) {
            super(hide);
        }

        /**
         * Shows the loading transition (hidden when hide_loading is set) and blocks back
         * navigation while the request runs; onCancelled and onPostExecute undo both.
         */
        @Override
        protected void onPreExecute() {
            miInterfaz.setTransition(true, hide_loading);
            miInterfaz.setBackEnabled(false);

            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // The transition is closed only if this task opened a visible one.
            if (!hide_loading) miInterfaz.setTransition(false);
            miInterfaz.setBackEnabled(true);
        }

        /**
         * Shared state is updated first, and the base class's post-execute runs last, after
         * receivedData and the user, employee and planet managers are current.
         */
        @Override
        protected void onPostExecute(final Response_Holder rh) {
            if (miInterfaz != null)
                miInterfaz.setBackEnabled(true);
            // Mode 1 replaces the received data, mode 2 also keeps the previous one
            if (holder.getMode() != 0) {
                // Mode 0 leaves receivedData untouched. With mode 2, previous data A and reply B
                // give lastReceivedData = A and receivedData = B.
                if (holder.getMode() == 1) {
                    receivedData = rh.getResponse();
                } else if (holder.getMode() == 2) {
                    lastReceivedData = receivedData;
                    receivedData = rh.getResponse();
                }
            }

            // A null reply (for example when there is no connection) skips every model update, but
            // the steps after this block still run.
            if (rh.getResponse() != null) {
                JSONObject usuarioJson = Data.getInstance(rh.getResponse()).getJSONObject("usuario").toJSONObject();

                if (usuarioJson != null && usuarioJson.length() > 0) {
                    UserManager.getInstance().updateUser(usuarioJson);
                    EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
                    EventBus.getDefault().post(new UpdateBadgeFansRequestNumber());
                }

                // Employees are stored from the raw reply whatever the mode, so a mode-0 request
                // still updates them.
                employeeManager.storeEmployeesIfAvailable(rh.getResponse());

                // Checked after updateUser, so a level rise reported in this reply is already
                // reflected in the user's level.
                boolean hasLevelUp = LevelUp.hasRisenLevel();

                if (hasLevelUp) {
                    int level = UserManager.getInstance().getUser().getLevel();

                    Bundle eventData = new Bundle();
                    eventData.putInt("fb_level", level);

                    EventBus.getDefault().post(new OnFacebookEvent("fb_mobile_level_achieved", eventData));

                    // Tapjoy and the Facebook event get the new level on every level rise.
                    // AppsFlyer gets it only when the new level equals the configured loyal-user
                    // level.
                    Tapjoy.setUserLevel(level);

                    if (level == Config.config_appsflyer_loyal_user_level) {
                        Map<String, Object> appsFlyerEventData = new HashMap<>();
                        appsFlyerEventData.put("af_level", UserManager.getInstance().getUser().getLevel());
                        // With a configured level of 10, for example, the key becomes
                        // "loyal_user_level_10".
                        appsFlyerEventData.put(String.format("loyal_user_level_%s", Config.config_appsflyer_loyal_user_level), "");

                        EventBus.getDefault().post(new OnAppsFlyerEvent("af_level_achieved", appsFlyerEventData));
                    }
                }

                // The special planet sits inside the reply's usuario object and is applied only
                // when it is present and not empty.
                JSONObject specialPlanetJson = Data.getInstance(rh.getResponse()).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject();

                if (specialPlanetJson != null && specialPlanetJson.length() > 0)
                    SpecialPlanetManager.getInstance().updateSpecialPlanet(specialPlanetJson);
            }

            // Runs after the user update above, so the buttons show the new values.
            actualizarBotones();
            if (!hide_loading && miInterfaz != null)
                miInterfaz.setTransition(false);

            // Flag 8 skips error processing
            if ((holder.getFlag() & 8) != 8) {
                // Errors are read from receivedData, so in mode 0 the data checked is whatever the
                // fragment held before this request. A status of -1 also opens the no-connection
                // dialog with an empty message.
                errorManager.processError(receivedData);
                if (rh.getStatus() == -1)
                    miInterfaz.showNoConnectionDialog("");
            }

            // Also read from receivedData, not from the raw reply.
            JSONObject usuario = Data.getInstance(receivedData).getJSONObject("usuario").toJSONObject();
            JSONObject sube = Data.getInstance(usuario).getJSONObject("sube_nivel").toJSONObject();

            // Flag 2 skips the level up dialog
            if ((holder.getFlag() & 2) != 2) {
                // The level-up dialog appears only when LevelUp reports a rise. A flag value of 10
                // (8 | 2), for example, skips both error handling and this dialog.
                LevelUp levelUp = new LevelUp(miInterfaz);
                if (LevelUp.hasRisenLevel())
                    levelUp.show();
            }

            // Refreshes the header directly when no level rise is reported or the dialog is
            // suppressed by flag 2. Otherwise the refresh is left to the level-up flow.
            if (sube.length() == 0 || (holder.getFlag() & 2) == 2) {
                HeaderController.getInstance().update();
            }
            // Flag 64 skips the buy message dialog
            if ((holder.getFlag() & 0x40) != 64) {
                // The dialog opens only when the raw reply has a non-empty usuario with a non-null
                // mensaje, but the message itself is built from receivedData.
                if (rh != null && rh.getResponse() != null && Data.getInstance(rh.getResponse()).getJSONObject("usuario").toJSONObject().length() > 0 && !Data.getInstance(rh.getResponse()).getJSONObject("usuario").toJSONObject().isNull("mensaje")) {
                    BuyMessage buyMessage = BuyMessage.newInstance(Data.getInstance(receivedData).getJSONObject("usuario").getJSONObject("mensaje").toJSONObject());
                    showBuyMessageDialog(buyMessage);
                }
            }

            // Checked on every reply, so any pending planet promotion opens its screen as soon as
            // the user data carries it.
            updatePlanetLevelUp();

            if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp() == 1)
                launchWorldCupPlanetLevelUp();

            super.onPostExecute(rh);
        }

        /**
         * A non-null planet level-up opens PlanetUp and tells the tab bar and other listeners that
         * the planet changed.
         */
        private void updatePlanetLevelUp() {
            if (UserManager.getInstance().getUser().getPlanetLevelUp() != null) {
                launchPlanetLevelUp();

                EventBus.getDefault().post(new UpdateTabbarColor());
                EventBus.getDefault().post(new OnPlanetUp());
            }
        }
    }

    @Override
    public int getPersonalizedColor() {
        return Functions.getPersonalizedColor(getCustomContext());
    }

    public void refreshUser() {
        presenter.refreshUser();
    }

    public void onUserVideoReward(OnUserVideoReward onUserVideoReward) {
        presenter.videoRewardToUser(onUserVideoReward.getAmount(), onUserVideoReward.getSecurityToken(), onUserVideoReward.getMetricData());
    }

    /**
     * Returns the application context, or null when detached; callers such as getPersonalizedColor
     * pass it on unchecked.
     */
    @Override
    public Context getCustomContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    public void onEventMainThread(OnTutorialFinished onTutorialFinished) {
        presenter.onTutorialFinished();
    }

    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {
        FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
        FTBLinkData ftbLinkData = new FTBLinkData(miInterfaz);

        ftbLinkHandler.getFTBAction(ftbLink)
                .execute(ftbLinkData);
    }

    public boolean onFMBackPressed() {
        return false;
    }

    public boolean isBackLocked() {
        return false;
    }

    @Override
    public void launchPlanetLevelUp() {
        miInterfaz.cambiarDeFragment(PlanetUp.newInstance());
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        miInterfaz.cambiarDeFragment(WorldCupPlanetInfo.newInstance(true));
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        miInterfaz.cambiarDeFragment(FootballerPlanetUp.newInstance(footballer));
    }

    public void onEventMainThread(OnDailyTasksUpdate onDailyTasksUpdate) {
        presenter.onDailyTasksUpdate();
    }

    /**
     * Compares classes, so any fragment of the same class on top of the stack counts as visible.
     * An empty fragment list makes get(-1) throw.
     */
    @Override
    public boolean isViewVisible() {
        List<Fragment> fragmentList = miInterfaz.getFragmentList();

        int pointer = fragmentList.size() - 1;
        Fragment currentFragment = fragmentList.get(pointer);
        return currentFragment.getClass() == this.getClass();
    }

    /**
     * Fades to transparent over 300 ms and sets GONE only at the end, so the view stays visible
     * while it fades.
     */
    protected void hideView(final View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
        alpha.setDuration(300);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        alpha.start();
    }

    /**
     * Sets VISIBLE when the animation starts so the fade from the current alpha to 1 can be seen.
     */
    protected void showView(final View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
        alpha.setDuration(300);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        alpha.start();
    }

    /**
     * Reuses an existing overlay with the same safe id, so repeated calls never stack a second
     * copy. A new overlay gets the safe id so the setters and hideDailyTaskCollectLayer can find
     * it.
     */
    @Override
    public void showDailyTaskCollectLayer() {
        final int layoutId = R.layout.tasks_collect;
        int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        View layer = miInterfaz.getLayerById(safeLayoutId);
        if (layer == null) {
            layer = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
            if (layer != null) {
                layer.setId(safeLayoutId);
                miInterfaz.setLayer(layer);
            }
        }
    }

    /**
     * Looked up by the same safe id that showDailyTaskCollectLayer assigned.
     */
    @Override
    public void hideDailyTaskCollectLayer() {
        final int layoutId = R.layout.tasks_collect;
        int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        miInterfaz.removeLayerById(safeLayoutId);
    }

    /**
     * Like the other overlay setters below, this does nothing when the overlay has not been shown
     * yet.
     */
    @Override
    public void setYouGotText(String youGot) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            TextView tvYouGot = (TextView) layer.findViewById(R.id.tasks_collect_tv_you_got);
            tvYouGot.setText(youGot);
        }
    }

    @Override
    public void setRewardText(String reward) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            TextView tvReward = (TextView) layer.findViewById(R.id.tasks_collect_tv_reward);
            tvReward.setText(reward);
        }
    }

    @Override
    public void setCollectButtonText(String collect) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            Button btCollect = (Button) layer.findViewById(R.id.tasks_collect_bt_collect);
            btCollect.setText(collect);
        }
    }

    @Override
    public void setCongratsText(String congrats) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            TextView tvCongrats = (TextView) layer.findViewById(R.id.tasks_collect_tv_congrats);
            tvCongrats.setText(congrats);
        }
    }

    @Override
    public void setYouCompletedText(String youCompleted) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            TextView tvCompleted = (TextView) layer.findViewById(R.id.tasks_collect_tv_completed);
            tvCompleted.setText(youCompleted);
        }
    }

    /**
     * Loads the employee picture through the image downloader instead of setting it directly.
     */
    @Override
    public void setEmployeeImage(String employeeImagePath) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            ImageView ivEmployee = (ImageView) layer.findViewById(R.id.tasks_collect_iv_employee);
            ImageDownloaderProvider.get().setImageEmployee(employeeImagePath, ivEmployee);
        }
    }

    @Override
    public void setDailyTaskTitle(String title) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            TextView tvTaskTitle = (TextView) layer.findViewById(R.id.tasks_collect_tv_task_title);
            tvTaskTitle.setText(title);
        }
    }

    /**
     * Forwards both counts to the progress view, for example 3 of 5 completed tasks.
     */
    @Override
    public void setCircularProgressTo(int current, int total) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            DailyTaskCircularProgress circularProgress = (DailyTaskCircularProgress) layer.findViewById(R.id.tasks_collect_dtcp);
            circularProgress.setProgress(current, total);
        }
    }

    @Override
    public void hideCircularProgressLabel() {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null) {
            DailyTaskCircularProgress circularProgress = (DailyTaskCircularProgress) layer.findViewById(R.id.tasks_collect_dtcp);
            circularProgress.hideLabel();
        }
    }

    /**
     * Replaces any earlier click listener, so only the latest task given here is collected.
     */
    @Override
    public void hookCollectButtonListener(final DailyTask dailyTask) {
        View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
        if (layer != null)
            layer.findViewById(R.id.tasks_collect_bt_collect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onCollectButtonClick(dailyTask);
                }
            });
    }

    /**
     * Picks the animator that matches the visible header variant: main when cabecera_cab01 is
     * visible, otherwise secondary.
     */
    public void onEventMainThread(OnHeaderDataUpdate onHeaderDataUpdate) {
        if (getView() != null && getView().findViewById(R.id.cabecera_raiz) != null) {
            HeaderAnimator headerAnimator;

            if (getView().findViewById(R.id.cabecera_cab01).getVisibility() == View.VISIBLE)
                headerAnimator = mainHeaderAnimator.get();
            else
                headerAnimator = secondaryHeaderAnimator.get();

            headerAnimator.updateData(getView().findViewById(R.id.cabecera_raiz));
        }
    }

    /**
     * Only the main header has the planet button, so nothing happens while the secondary variant
     * is shown.
     */
    public void onEventMainThread(OnUpdateLeagueInfo onUpdateLeagueInfo) {
        if (getView() != null) {
            View mainView = getView().findViewById(R.id.cabecera_cab01);

            if (mainView != null && mainView.getVisibility() == View.VISIBLE) {
                ((MainHeaderAnimator) mainHeaderAnimator.get()).refreshPlanetButton(new Views(mainView));
            }
        }
    }

    /**
     * Every registered fragment receives this event, so only the topmost fragment that has a
     * header plays the animation and it is not repeated on hidden screens.
     */
    public void onEventMainThread(OnHeaderAnimationData onHeaderAnimationData) {
        if (getView() != null && getView().findViewById(R.id.cabecera_raiz) != null) {
            Class firstFragmentClassWithHeaderView = getFirstFragmentClassWithHeaderView();

            if (getClass() == firstFragmentClassWithHeaderView) {
                HeaderAnimator headerAnimator;

                if (getView().findViewById(R.id.cabecera_cab01).getVisibility() == View.VISIBLE)
                    headerAnimator = mainHeaderAnimator.get();
                else
                    headerAnimator = secondaryHeaderAnimator.get();

                View headerRootView = getView().findViewById(R.id.cabecera_raiz);
                headerAnimator.animateHeader(headerRootView, onHeaderAnimationData);
            }
        }
    }

    /**
     * Scans from the top of the fragment stack down. For example [Home with header, Shop without]
     * checks Shop, then returns Home. With no header anywhere it returns this fragment's own
     * class.
     */
    private Class getFirstFragmentClassWithHeaderView() {
        int fragmentPointer;
        List<Fragment> fragmentList = miInterfaz.getFragmentList();
        boolean found = false;

        for (fragmentPointer = fragmentList.size() - 1; fragmentPointer >= 0 && !found; fragmentPointer--) {
            Fragment currentFragment = fragmentList.get(fragmentPointer);

            if (currentFragment.getView() != null && currentFragment.getView().findViewById(R.id.cabecera_raiz) != null) {
                found = true;
                // The break leaves fragmentPointer on the match; without it the loop's decrement
                // would move it one step below before exiting.
                break;
            } else
                found = false;
        }

        return found ? fragmentList.get(fragmentPointer).getClass() : getClass();
    }

    /**
     * Flashes the coin or cash shine in the secondary header (alpha 0 to 1 to 0 over 200 ms).
     * Other gift types, or a layout without these views, show nothing.
     */
    public void onEventMainThread(OnGiftParticleCollision onGiftParticleCollision) {
        if (getView() != null) {
            GiftType type = onGiftParticleCollision.getType();
            View view = null;

            if (GiftType.COINS == type)
                view = getView().findViewById(R.id.cabecera_02_iv_coins_shine);
            else if (GiftType.CASH == type)
                view = getView().findViewById(R.id.cabecera_02_iv_cash_shine);

            if (view != null) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f);
                alpha.setDuration(200);
                alpha.start();
            }
        }
    }
}
