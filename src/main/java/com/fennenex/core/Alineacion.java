/*
 * Runs the line-up editing screen: a pitch view holding the selected players and, below it, a
 * panel of players not in the line-up that slides between a folded and an unfolded position. After
 * the activity is created it registers itself as the pitch's callback, hides the save area, folds
 * the panel instantly, sets texts and listeners, and may open a tutorial fragment. A posted
 * runnable fills the pitch and the panel once layout has sizes, and adds drag targets: the
 * player-info button, the panel handle and two scroll zones. The pitch reports edits through
 * setEditando and team-value callbacks, and guardarAlineacion sends the line-up to the server. The
 * fold flags and the shared scroll timer are fields read by several listeners.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.lineup.UpdateLineUpNumBottles;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.DragInfo;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.lib.core.Views;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FlowLayout;
import com.fennenex.view.TerrenoView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both pitch callback interfaces, so TerrenoView can ask this fragment to refill the
 * panel, switch editing mode, fold the panel, show drag targets and report best-line-up results.
 */
public class Alineacion extends CommonFragment implements TerrenoView.ITerreno, TerrenoView.IBestLineUp {
    /**
     * Lookup helper over the inflated root; set to null in onDestroyView, which is why the banner
     * callbacks below test it before use.
     */
    private Views views;

    private TerrenoView terreno;

    private static final int FOLD_DURATION = 400;

    /**
     * Set while a fold or unfold animation runs; both fold methods do nothing while it is true, so
     * a tap or drag-enter during the animation is ignored.
     */
    private boolean isFoldingUnfolding;
    /**
     * Written when a fold or unfold is requested, before its animation starts, so it holds the
     * target state that the toggles read.
     */
    private boolean isNoConvocadosUnfold;
    /**
     * Panel item whose screen centre is reported when the panel finishes unfolding; chosen in
     * cargarNoConvocados and cleared in onDestroyView.
     */
    private View bestPlayerNotInLineUpView;
    /**
     * One timer shared by the up and down scroll zones; entering either zone cancels the running
     * one before a new one starts, and onDestroyView cancels it.
     */
    private Timer tScroll;
    /**
     * Team value captured when the screen opens; restored when the user leaves without saving,
     * because the pitch callbacks write live values into the user object.
     */
    private int teamValueOriginal;

    @Override
	public View onCreateView(LayoutInflater i, ViewGroup vg, Bundle b) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return i.inflate(R.layout.alineacion, vg, false);
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        miInterfaz.setTransition(false);


        // init
        views = new Views(getView());

        // variables locales
        teamValueOriginal = UserManager.getInstance().getUser().getTeamValue();

        // terreno
        terreno = (TerrenoView)views.get(R.id.alineacion_terrenoview);
        // Callbacks are registered before loadConfig, whose posted runnable calls loadPlayers and
        // cargarNoConvocados on the pitch.
        terreno.setITerreno(this);
        terreno.setIBestLineUp(this);

        isFoldingUnfolding = false;

        // The header's history slot is used as the best-line-up button, with its off image and its
        // text hidden.
        enableBestLineUp();

        loadConfig();
        loadResources();
        // Zero duration places the panel in its folded position at once; the fold is posted, so it
        // runs after layout, when the panel height is known.
        foldNoConvocados(0);
        loadTextos();
        setListeners();

        // Runs last so that every view it may hide already exists and has its listeners.
        loadTutorial();
    }

    /**
     * Colours the drinks button by pairing its image with a mask drawable.
     */
    private void loadResources(){
        // Bebidas de isostonica
        ImageUtils.setTint(((ImageView)views.get(R.id.alineacion_iv_bebidas)),
                R.drawable.btn_isotonic,
                R.drawable.btn_isotonic_mask   );
    }

    private void enableBestLineUp(){
        ((ImageView)views.get(R.id.cabecera_02_iv_hist)).setImageResource(R.drawable.btn_bestlineup_off);
        views.get(R.id.cabecera_02_tv_hist).setVisibility(View.GONE);
        views.get(R.id.cabecera_02_rl_hist).setVisibility(View.VISIBLE);
    }

    private void loadTextos(){
        ((TextView)views.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "alineacion"));
        ((TextView)views.get(R.id.alineacion_tv_no_convocados)).setText(Lang.get("alineacion", "no_convocados"));
        ((TextView)views.get(R.id.alineacion_tv_drag_and_drop)).setText("- " + Lang.get("alineacion", "drag_and_drop") + " -");
        ((TextView)views.get(R.id.alineacion_tv_guardar)).setText(Lang.get("comun", "guardar"));
        ((TextView)views.get(R.id.alineacion_tv_alineacion_recomendada)).setText(Lang.get("alineacion", "alineacion_recomendada"));

        // The bottle count sits beside the texts; it is also refreshed by the bus event below.
        updateNumBottles();
    }

    /**
     * Shown as "x" followed by the user's current bottle count, for example "x3".
     */
    private void updateNumBottles(){
        ((TextView)views.get(R.id.alineacion_tv_bebidas)).setText("x" + UserManager.getInstance().getUser().getBottlesCount());
    }

    /**
     * Delivered by EventBus to methods named onEvent that take this event type; it only re-reads
     * the count.
     */
    public void onEvent(UpdateLineUpNumBottles updateLineUpNumBottles){
        updateNumBottles();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The timer's tasks post scroll steps to views that are about to go away, so they are
        // stopped first.
        if(tScroll!=null){
            tScroll.cancel();
        }

        // Releases the pitch's resources and drops the reference, so later callbacks cannot reach
        // a released view.
        if(terreno!=null){
            terreno.release();
            terreno = null;
        }


        if(views!=null){
            views = null;
        }

        bestPlayerNotInLineUpView = null;

        // Liberacion de memoria
        MemoryHelper.releaseView(getView().findViewById(R.id.alineacion_fl_noconv_container));
        super.onDestroyView();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    private void setListeners(){
        // The handle toggles based on the target state in isNoConvocadosUnfold, so a second tap
        // reverses the last request.
        views.get(R.id.alineacion_ll_no_convocados_un_fold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNoConvocadosUnfold)
                    foldNoConvocados(FOLD_DURATION);
                else
                    unfoldNoConvocados(FOLD_DURATION);
            }
        });

        views.get(R.id.alineacion_iv_guardar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardarAlineacion();
            }
        });

        // The drinks button opens the shop on its equipment section.
        views.get(R.id.alineacion_iv_bebidas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
            }
        });

        views.get(R.id.cabecera_02_iv_hist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pitch answers through setBestLineUpButton or setBestLineUpError, both
                // defined below.
                terreno.setBestLineUp();
            }
        });
    }

    private void guardarAlineacion(){
        // The line-up string is read now, before the request, so edits made while it is in flight
        // are not part of this save.
        final String plantilla = terreno.getCurrentPlantillaParam();

        Runnable rGuardar = new Runnable() {
            @Override
            public void run() {
                // receivedData comes from the superclass; on an error nothing here runs, so
                // editing mode and the unsaved-changes back handler stay in place.
                if(ErrorManager.isError(receivedData) == false){
                    DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
                    BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);
                    basicBuilder.setTitle(Lang.get("alertas", "buen_trabajo"));
                    basicBuilder.setMessage(Lang.get("alertas", "alineacion_guardada_ok"));
                    basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
                    basicBuilder.show();

                    // Leaving editing mode hides the save area, shows the hint, enables the menu
                    // and clears the back handler.
                    setEditando(false);

                    // An ad action event is posted only after a successful save.
                    EventBus.getDefault().post(new OnAdAction(AdAction.CHANGE_LINEUP));
                }
            }
        };

        ConnectToServerAsyncTask guardarAT = new ConnectToServerAsyncTask();
        // The request goes to the setLineUp endpoint with the body "alineacion=" plus the line-up
        // string; rGuardar runs when the response arrives.
        guardarAT.execute(new Connect_Holder("Roster/setLineUp", "alineacion=" + plantilla, 2, null, rGuardar));
    }

    /**
     * Slides the panel down by 88% of its own height, so its top 12% stays at the original
     * position: for h = 500 the panel moves 440 px and its top 60 px remain.
     */
    private synchronized void foldNoConvocados(int duration){
        if(!isFoldingUnfolding){
            // Set immediately, so a toggle that comes before the animation starts already sees the
            // panel as folded.
            isNoConvocadosUnfold = false;
            final RelativeLayout rl = (RelativeLayout)views.get(R.id.alineacion_rl_no_convocados_raiz);

            // Posted so getHeight returns the laid-out height; a fold requested from
            // onActivityCreated would otherwise read 0.
            rl.post(new Runnable() {
                @Override
                public void run() {
                    int h = rl.getHeight();
                    // The animation always starts from translation 0, the unfolded position, and
                    // ends at the folded offset.
                    ObjectAnimator ty = ObjectAnimator.ofFloat(rl, "translationY", 0f, h - (h * 0.12f));

                    // A panel that is still INVISIBLE is made visible only at the end, so it is
                    // never seen at its unfolded position; this branch posts no fold event.
                    if(View.INVISIBLE == rl.getVisibility()){
                        ty.addListener(new AnimListener(){
                            @Override
                            public void onAnimationStart(Animator animation) {
                                synchronized(this){
                                    isFoldingUnfolding = true;
                                }
                            }

                            public void onAnimationEnd(Animator animation) {
                                rl.setVisibility(View.VISIBLE);
                                synchronized (this) {
                                    isFoldingUnfolding = false;
                                }
                            }
                        });
                    }else{
                        ty.addListener(new AnimListener(){
                            @Override
                            public void onAnimationStart(Animator animation) {
                                synchronized(this){
                                    isFoldingUnfolding = true;
                                }
                            }

                            public void onAnimationEnd(Animator animation) {
                                synchronized (this) {
                                    isFoldingUnfolding = false;
                                }
                                // Tells bus listeners that the panel is now closed, with no
                                // position to report.
                                EventBus.getDefault().post(new UpdateFoldStatus(false, null));
                            }
                        });
                    }
                    ty.setDuration(duration);
                    ty.setInterpolator(new DecelerateInterpolator());
                    ty.start();
                }
            });
        }
    }

    /**
     * Posts the centre of the chosen panel item: location (100, 800) with a measured size of 120 x
     * 160 gives (160, 880).
     */
    private void onUnfoldedNotInLineUp(){
        if(bestPlayerNotInLineUpView != null){
            int[] bestPlayerLocation = new int[2];
            bestPlayerNotInLineUpView.getLocationOnScreen(bestPlayerLocation);
            // Measuring with UNSPECIFIED yields the view's natural size, which is used here to
            // find its centre.
            bestPlayerNotInLineUpView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            bestPlayerLocation[0] += bestPlayerNotInLineUpView.getMeasuredWidth()/2;
            bestPlayerLocation[1] += bestPlayerNotInLineUpView.getMeasuredHeight()/2;

            EventBus.getDefault().post(new UpdateFoldStatus(true, bestPlayerLocation));
        }
    }

    /**
     * The reverse of the fold, but the start offset is 88% of the container's height rather than
     * the panel's; the end is translation 0.
     */
    private synchronized void unfoldNoConvocados(int duration){
        if(!isFoldingUnfolding){
            isNoConvocadosUnfold = true;
            final RelativeLayout rl = (RelativeLayout)views.get(R.id.alineacion_rl_no_convocados_raiz);

            rl.post(new Runnable() {
                @Override
                public void run() {
                    // Read inside the posted runnable, so the container has been laid out; for h =
                    // 1000 the slide starts 880 px down.
                    int h = views.get(R.id.alineacion_rl_container).getHeight();
                    ObjectAnimator ty = ObjectAnimator.ofFloat(rl, "translationY", h - (h * 0.12f), 0f);
                    ty.setDuration(duration);
                    ty.addListener(new AnimListener(){
                        @Override
                        public void onAnimationStart(Animator animation) {
                            synchronized(this){
                                isFoldingUnfolding = true;
                            }
                        }

                        public void onAnimationEnd(Animator animation) {
                            synchronized (this) {
                                isFoldingUnfolding = false;
                            }

                            // Runs only after the panel has arrived, so the reported position is
                            // where the item really sits.
                            onUnfoldedNotInLineUp();
                        }
                    });
                    ty.setInterpolator(new DecelerateInterpolator());
                    ty.start();
                }
            });
        }
    }

    /**
     * Hides the save area until the pitch reports an edit, then posts the setup that needs
     * measured sizes.
     */
    private void loadConfig() {
        // guardar
        views.get(R.id.alineacion_rl_guardar).setVisibility(View.GONE);

        // rellenar terreno y no convocados
        RelativeLayout rlRaiz = (RelativeLayout)views.get(R.id.alineacion_rl_container);
        rlRaiz.post(new Runnable() {
            @Override
            public void run() {
                // The info button becomes a drop target only when the line-up tutorial has no
                // undone steps.
                if (!TutorialManager.getInstance().hasUndoneSequence(SequenceType.LINEUP)) {
                    // Returning here also skips the panel handle, the scroll zones and the loading
                    // of players below.
                    if (views.get(R.id.alineacion_iv_info_jugador) == null) {
                        return;
                    }

                    // The pivot is on the right edge, so the button grows out of its right side;
                    // it starts at scale 0 and is hidden until showExtensions(true).
                    views.get(R.id.alineacion_iv_info_jugador).setPivotX(views.get(R.id.alineacion_iv_info_jugador).getWidth());
                    views.get(R.id.alineacion_iv_info_jugador).setScaleX(0);
                    views.get(R.id.alineacion_iv_info_jugador).setScaleY(0);
                    views.get(R.id.alineacion_iv_info_jugador).setOnDragListener(new View.OnDragListener() {
                        @Override
                        public boolean onDrag(View view, DragEvent dragEvent) {
                            // Entering grows the button to 1.2 and exiting shrinks it back, each
                            // over 300 ms, to mark the drop target.
                            switch (dragEvent.getAction()){
                                case DragEvent.ACTION_DRAG_ENTERED:
                                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 1f, 1.2f);
                                    scaleX.setDuration(300);
                                    scaleX.start();
                                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 1f, 1.2f);
                                    scaleY.setDuration(300);
                                    scaleY.start();
                                    break;
                                case DragEvent.ACTION_DRAG_EXITED:
                                    ObjectAnimator scaleXOff = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 1.2f, 1f);
                                    scaleXOff.setDuration(300);
                                    scaleXOff.start();
                                    ObjectAnimator scaleYOff = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 1.2f, 1f);
                                    scaleYOff.setDuration(300);
                                    scaleYOff.start();
                                    break;
                                case DragEvent.ACTION_DROP:
                                    FichaJugador fichaJugador = new FichaJugador();
                                    Bundle b = new Bundle();
                                    // The drag's local state is cast to DragInfo to get the
                                    // footballer, which is passed to the player profile.
                                    b.putSerializable("JUGADOR_VALUE", ((DragInfo)dragEvent.getLocalState()).footballer);
                                    b.putBoolean("RELEASE_AVAIABLE", true);
                                    fichaJugador.setArguments(b);
                                    miInterfaz.cambiarDeFragment(fichaJugador);
                                    break;
                            }
                            // Returning true for every action, DRAG_STARTED included, keeps this
                            // view receiving events for the rest of the drag.
                            return true;
                        }
                    });
                }

                views.get(R.id.alineacion_ll_no_convocados_un_fold).setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View view, DragEvent dragEvent) {
                        boolean consumed = false;

                        // Entering toggles the panel and is not consumed; every other action is
                        switch (dragEvent.getAction()){
                            // Dragging a player over the handle opens a closed panel so the player
                            // can be dropped there, or closes an open one.
                            case DragEvent.ACTION_DRAG_ENTERED:
                                if(isNoConvocadosUnfold)
                                    foldNoConvocados(FOLD_DURATION);
                                else
                                    unfoldNoConvocados(FOLD_DURATION);
                                break;
                            default:
                                consumed = true;
                                break;
                        }

                        return consumed;
                    }
                });

                // While a drag stays over the bottom zone, the scroll view moves 30 px every 50
                // ms, which is 600 px per second.
                views.get(R.id.alineacion_v_scroll_to_bottom).setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View view, DragEvent dragEvent) {
                        switch (dragEvent.getAction()) {
                            case DragEvent.ACTION_DRAG_ENTERED:
                                if (tScroll != null){
                                    tScroll.cancel();
                                }
                                // Any timer left by either zone is cancelled first, so only one
                                // scroll runs at a time.
                                tScroll = new Timer();
                                final View svBottom = views.get(R.id.alineacion_sv);
                                tScroll.scheduleAtFixedRate(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // TimerTask runs on the timer's own thread, so each step
                                        // is posted to the view to scroll on the UI thread.
                                        svBottom.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                svBottom.scrollBy(0, 30);
                                            }
                                        });
                                    }
                                }, 0, 50);
                                break;
                            case DragEvent.ACTION_DRAG_EXITED:
                            case DragEvent.ACTION_DROP:
                            case DragEvent.ACTION_DRAG_ENDED:
                                // Scrolling stops when the drag leaves the zone, drops, or ends
                                // anywhere.
                                if (tScroll != null) tScroll.cancel();
                                break;
                        }
                        return true;
                    }
                });
                // Mirrors the bottom zone, scrolling 30 px upward on each tick.
                views.get(R.id.alineacion_v_scroll_to_up).setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View view, DragEvent dragEvent) {
                        switch (dragEvent.getAction()) {
                            case DragEvent.ACTION_DRAG_ENTERED:
                                if (tScroll != null){
                                    tScroll.cancel();
                                }
                                tScroll = new Timer();
                                final View svUp = views.get(R.id.alineacion_sv);
                                tScroll.scheduleAtFixedRate(new TimerTask() {
                                    @Override
                                    public void run() {
                                        svUp.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                svUp.scrollBy(0, -30);
                                            }
                                        });
                                    }
                                }, 0, 50);
                                break;
                            case DragEvent.ACTION_DRAG_EXITED:
                            case DragEvent.ACTION_DROP:
                            case DragEvent.ACTION_DRAG_ENDED:
                                if (tScroll != null) tScroll.cancel();
                                break;
                        }
                        return true;
                    }
                });

                // A NullPointerException while loading is reported as an invalid squad; drag
                // listeners and the panel are still set up after it.
                try{
                    terreno.loadPlayers();
                }catch(NullPointerException npe){
                    ErrorWithMessage errorWithMessage = new ErrorWithMessage(miInterfaz);
                    errorWithMessage.process(null, Lang.get("error", "plantilla_invalida"), null);
                }

                terreno.setDragListeners();
                // The panel is filled after loadPlayers, because its list comes from the pitch's
                // getNoConvocados.
                cargarNoConvocados();
            }
        });
    }

    @Override
    public void cargarNoConvocados(){
        List<Footballer> noconv = terreno.getNoConvocados();

        FlowLayout fl = (FlowLayout)views.get(R.id.alineacion_fl_noconv_container);
        // Clearing first keeps repeated calls from adding duplicate cells.
        fl.removeAllViews();

        final int w = views.get(R.id.alineacion_rl_container).getWidth();
        final int h = views.get(R.id.alineacion_rl_container).getHeight();

        // The division is done in ints before the float conversion: w = 1000 gives 333, so three
        // cells fit per row.
        final float portion = w / 3;

        for(int i = 0; i < noconv.size(); i++){
            RelativeLayout rl = new RelativeLayout(fl.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)portion, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp);

            View v = Layer.inflar(getActivity(), R.layout.item_ali_jugador, rl, false);
            RelativeLayout.LayoutParams rlV = (RelativeLayout.LayoutParams)v.getLayoutParams();
            rlV.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Margins scale with the container height: h = 1200 gives a top margin of 61 px and a
            // bottom margin of 60 px.
            rlV.topMargin = (int)(h * 0.051f);
            rlV.bottomMargin = (int)(h * 0.05f);
            v.setLayoutParams(rlV);

            rl.addView(v);

            // The first item seeds the search for the player to point at.
            if(bestPlayerNotInLineUpView == null){
                bestPlayerNotInLineUpView = v;
            }

            Footballer footballer = noconv.get(i);
            // Every player placed in the panel is given the IDLE status.
            noconv.get(i).setStatusType(StatusType.IDLE);

            // The pitch fills the item view and gives it its own drag and touch listeners, so
            // panel items can be dragged like pitch players.
            terreno.cargarVistaJugador(v, footballer);
            v.setOnDragListener(terreno.getODL());
            v.setOnTouchListener(terreno.getOTL());

            fl.addView(rl);

            // The current best item's tag is read as DragInfo; if it is missing or has a lower
            // player value, the new cell becomes the best.
            DragInfo bestPlayerDragInfoNotInLineUp = (DragInfo)bestPlayerNotInLineUpView.getTag();
            if(bestPlayerDragInfoNotInLineUp == null || bestPlayerDragInfoNotInLineUp.footballer.getPlayerValue() < footballer.getPlayerValue()){
                bestPlayerNotInLineUpView = rl;
            }
        }

        fl.requestLayout();
    }

    @Override
    public void setEditando(boolean editando) {
        if(editando){
            views.get(R.id.alineacion_tv_drag_and_drop).setVisibility(View.GONE);
            views.get(R.id.alineacion_rl_guardar).setVisibility(View.VISIBLE);

            // The menu stays disabled while there are unsaved changes, so leaving goes through the
            // back handler.
            miInterfaz.setMenuActive(false);
            Runnable rBack = new Runnable() {
                @Override
                public void run() {
                    // The runnable registers itself again each time it runs, keeping the guard
                    // active across repeated back presses.
                    miInterfaz.checkBackRunnable(true, this);
                    // If a basic dialog is already showing, back only closes it instead of
                    // stacking a second prompt.
                    if(miInterfaz.getLayerById(BasicBuilder.SAFE_LAYOUT_ID) != null){
                        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
                    }else{
                        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
                        final BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);
                        basicBuilder.setEmployeeImage(employeeManager.getCoach());
                        basicBuilder.setTitle(Lang.get("alertas", "espera"));
                        basicBuilder.setMessage(Lang.get("alertas", "alineacion_no_guardada"));
                        basicBuilder.setOKButton(Lang.get("comun", "guardar"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                basicBuilder.dismiss();
                                guardarAlineacion();
                            }
                        });
                        // Leaving without saving turns off editing, restores the snapshot from
                        // onActivityCreated, and closes the screen.
                        basicBuilder.setCancelButton(Lang.get("comun", "salir"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                basicBuilder.dismiss();
                                setEditando(false);
                                //restore team value
                                UserManager.getInstance().getUser().setTeamValue(teamValueOriginal);
                                miInterfaz.finishFragment();
                            }
                        });
                        basicBuilder.show();
                    }
                }
            };

            // Until a save succeeds or the user exits, back runs rBack instead of the default
            // action.
            miInterfaz.checkBackRunnable(true, rBack);
        }else{
            views.get(R.id.alineacion_tv_drag_and_drop).setVisibility(View.VISIBLE);
            views.get(R.id.alineacion_rl_guardar).setVisibility(View.GONE);
            miInterfaz.setMenuActive(true);
            miInterfaz.checkBackRunnable(false, null);
        }
    }

    @Override
    public void launchFichaJugador(Footballer footballer) {
    }

    @Override
    public void showExtensions(boolean show) {
        if(show){
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 0f, 1f);
            scaleX.setInterpolator(new OvershootInterpolator(2f));
            scaleX.setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 0f, 1f);
            scaleY.setInterpolator(new OvershootInterpolator(2f));
            scaleY.setDuration(300);
            scaleX.start();
            scaleY.start();

            ObjectAnimator scaleXNoConv = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_no_convocados_raiz), "scaleX", 1.0f, 1.1f, 1f);
            scaleXNoConv.setDuration(300);
            ObjectAnimator scaleYNoConv = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_no_convocados_raiz), "scaleY", 1.0f, 1.1f, 1f);
            scaleYNoConv.setDuration(300);
            scaleXNoConv.start();
            scaleYNoConv.start();
        }else{

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 1f, 0f);
            scaleX.setInterpolator(new OvershootInterpolator());
            scaleX.setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 1f, 0f);
            scaleY.setInterpolator(new OvershootInterpolator());
            scaleY.setDuration(300);
            scaleX.start();
            scaleY.start();
        }
    }

    @Override
    public boolean isNoConvocadosUnfold() {
        return isNoConvocadosUnfold;
    }

    @Override
    public void foldNoConvocados() {
        // The interface form always uses the standard 400 ms duration.
        foldNoConvocados(FOLD_DURATION);
    }

    @Override
    public View getFichaJugadorButtonView() {
        return views.get(R.id.alineacion_iv_info_jugador);
    }

    @Override
    public void updateAlineacionCabecera() {
        // Copies the pitch's team value into the user object; unlike updateTeamValueHeader, it
        // does not refresh the header.
        int teamValue = terreno.getTeamValue();
        //update user instance
        UserManager.getInstance().getUser().setTeamValue(teamValue);
        Functions.myLog("devuser", "teamvalue: " + teamValue);
    }

    @Override
    public void setBestLineUpButton(boolean isBest){
        ((ImageView)views.get(R.id.cabecera_02_iv_hist)).setImageResource(isBest ? R.drawable.btn_bestlineup_on : R.drawable.btn_bestlineup_off);
        if(isBest){
            ObjectAnimator alpha = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_banner_best), "alpha", 0, 1);
            alpha.setDuration(750);
            alpha.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    views.get(R.id.alineacion_rl_banner_best).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The fragment may have been destroyed while the fade ran, so views is checked
                    // here and again before the fade-out.
                    if(views != null){
                        views.get(R.id.alineacion_rl_banner_best).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(views != null && views.get(R.id.alineacion_rl_banner_best) != null){
                                    ObjectAnimator alphaOut = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_banner_best), "alpha", 1, 0);
                                    alphaOut.setDuration(750);
                                    alphaOut.start();
                                }
                            }
                        }, 1000);
                    }
                }
            });
            alpha.start();

            // The new line-up's team value is stored in the user only in the best-line-up case.
            updateAlineacionCabecera();
        }
    }

    @Override
    public void updateTeamValueHeader(int teamValue){
        UserManager.getInstance().getUser().setTeamValue(teamValue);
        HeaderController.getInstance().update();
    }

    @Override
    public void setBestLineUpError(){
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getCoach());
        basicBuilder.setMessage(Lang.get("alineacion", "ya_tienes_recomendada"));
        basicBuilder.setOKButton(null, null);
        basicBuilder.show();
    }

    private void loadTutorial() {
        // Nothing is opened while a tutorial layer is already on screen.
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();

        if (!hasLayerOnScreen) {
            //Comprueba si tiene alguna secuencia activa
            if (!TutorialManager.getInstance().hasUndoneSequence()) {
                boolean hasUndoneSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.LINEUP);

                //Comprueba si tiene la secuencia del tutorial del editLineup
                if (hasUndoneSequence) {
                    miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.LINEUP));
                }
            }
            else {
                // The info button is hidden with alpha 0 before the general tutorial fragment is
                // opened.
                views.get(R.id.alineacion_iv_info_jugador).setAlpha(0);
                miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
            }
        }
    }
}
