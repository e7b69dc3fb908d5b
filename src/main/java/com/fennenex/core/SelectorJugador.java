/*
 * Builds and runs a pop-up layer that lists the user's idle footballers in a grid and, in improve
 * mode (tipo == MEJORAR), shows a before/after preview of improving the tapped player. create()
 * inflates the layer once, wires the position filter tabs to a shared Filtros object and installs
 * FootballerAdapter, which rebuilds its list from the roster on every filter change. Tapping a
 * grid cell calls previewMejorar, which stores the footballer, fills the preview, counts the shown
 * value up and points the improve buttons at the ISelectorJugador callback. The optional
 * rewarded-video path then runs through the VideoCallback methods and the
 * ImprovePlayerRegisterOptinVideoReward.Callback methods, which all rely on fields that
 * previewMejorar has already set.
 */
package com.fennenex.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.videorewardssections.PlayerLevelUp;
import com.fennenex.animations.SelectorJugadorAnimations;
import com.fennenex.busevents.tutorial.OnPlayerToImprovePreview;
import com.fennenex.commons.Layer;
import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.improve.interactor.ImprovePlayerRegisterOptinVideoReward;
import com.fennenex.core.improve.interactor.ImprovePlayerRegisterOptinVideoRewardImpl;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.ISelectorJugador;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the ad video callback and the callback for registering the reward, so both flows report
 * back to this same object and its preview views.
 */
public class SelectorJugador
        implements VideoCallback, ImprovePlayerRegisterOptinVideoReward.Callback {
    private MiInterfaz miInterfaz;
    private ISelectorJugador iSelector;
    /**
     * Mode flag passed in by the caller; only the value MEJORAR switches on the improve texts,
     * level icons and tap-to-preview behaviour, and any other value leaves the grid as a plain
     * list.
     */
    private int tipo;
    /**
     * Passed unchanged to the open and close animations of the layer.
     */
    private int height;
    /**
     * Value currently shown in the "after" label while it counts up. It is static, so every
     * instance shares one counter, and a new preview resets it before counting starts.
     */
    public static int showedValue;
    public final static int MEJORAR = 2;
    /**
     * Player picked for the preview. onReward reads its id and level, so a reward can only be
     * registered after previewMejorar has set it.
     */
    private Footballer footballer;
    /**
     * This button and the rewarded-time layout below are only assigned in previewMejorar; the
     * video and reward callbacks change their visibility and expect them to be set.
     */
    private View accelerateButton;
    private View tiempoMejoraRewardedLayout;

    public SelectorJugador(MiInterfaz miInterfaz, ISelectorJugador iSelector, int tipo, int height) {
        this.miInterfaz = miInterfaz;
        this.iSelector = iSelector;
        this.tipo = tipo;
        this.height = height;
    }

    /**
     * Does nothing when a layer with this layout's id is already present, so repeated calls never
     * stack a second selector on top of the first.
     */
    public void create() {
        if (miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador)) == null) {
            Context context = miInterfaz.getMApplicationContext();
            final View v = Layer.inflar(context, R.layout.inc_selector_jugador,
                    miInterfaz.getParentViewContainer(), false);

            if (v != null) {
                // The id is set on the root view so the guard above, the close handler and the
                // improve buttons can find and remove this exact layer later.
                v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                final Views vw = new Views(v);

                // Starts in grid mode: filters and grid visible, preview and player name hidden.
                showPreviewMejorar(vw, false);
                ImageView employeeImage = (ImageView) vw.get(R.id.inc_selector_jugador_iv_jugador);
                ImageDownloaderProvider.get().setImageMainSectionEmployee(employeeImage, FMEmployeeManager.getInstance().getCoach());
                ((ImageView) vw.get(R.id.inc_selector_jugador_iv_close)).setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(context)));
                ImageUtils.setTint((ImageView) vw.get(R.id.inc_selector_jugador_iv_close),
                        Color.WHITE,
                        R.drawable.lineas_top_left_popup_contenido
                );
                vw.get(R.id.inc_selector_jugador_iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layer is removed only in the animation's end callback, so the
                        // closing animation plays on a view that is still attached.
                        SelectorJugadorAnimations.closeSelectorJugadorFragment(height, vw, new Runnable() {
                            @Override
                            public void run() {
                                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                            }
                        });
                    }
                });

                // One filter object is shared by all five tab listeners, so each tap flips a
                // single flag while the other choices stay as they were. All flags start on,
                // matching the adapter's own initial list.
                final Filtros f = new Filtros();

                // The four position tabs work the same way: flip the flag, swap the tab image,
                // rebuild the adapter list from the roster with the current filter, then tell the
                // grid the data changed.
                vw.get(R.id.inc_selector_jugador_iv_gk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isGKOn = !f.isGKOn;
                        ((ImageView) v).setImageResource(f.isGKOn ? R.drawable.tab_gk_on : R.drawable.tab_gk_off);
                        FootballerAdapter footballerAdapter =
                                (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                // The back arrow on the preview goes back to grid mode without clearing the stored
                // footballer or the buttons' listeners.
                vw.get(R.id.inc_selector_jugador_iv_mejorar_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPreviewMejorar(vw, false);
                    }
                });

                vw.get(R.id.inc_selector_jugador_iv_df).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isDFOn = !f.isDFOn;
                        ((ImageView) v).setImageResource(f.isDFOn ? R.drawable.tab_df_on : R.drawable.tab_df_off);
                        FootballerAdapter footballerAdapter =
                                (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                vw.get(R.id.inc_selector_jugador_iv_md).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isMDOn = !f.isMDOn;
                        ((ImageView) v).setImageResource(f.isMDOn ? R.drawable.tab_md_on : R.drawable.tab_md_off);
                        FootballerAdapter footballerAdapter =
                                (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                vw.get(R.id.inc_selector_jugador_iv_fw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isFWOn = !f.isFWOn;
                        ((ImageView) v).setImageResource(f.isFWOn ? R.drawable.tab_fw_on : R.drawable.tab_fw_off);
                        FootballerAdapter footballerAdapter =
                                (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                // This tab flips its flag and image and rebuilds the list, but addPlayers checks
                // only the four position flags.
                vw.get(R.id.inc_selector_jugador_iv_actives).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isActivesOn = !f.isActivesOn;
                        ((ImageView) v).setImageResource(f.isActivesOn ? R.drawable.tab_actives_on : R.drawable.tab_actives_off);
                        FootballerAdapter footballerAdapter =
                                (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                ImageUtils.setTint(
                        (ImageView) vw.get(R.id.inc_selector_jugador_iv_mountains),
                        R.drawable.cabecera_training,
                        R.drawable.cabecera_training_mask
                );

                // The adapter is given the same Views holder so that a tapped cell can fill the
                // preview parts of this layer.
                FootballerAdapter footballerAdapter =
                        new FootballerAdapter(miInterfaz.getMApplicationContext(), tipo, iSelector, miInterfaz, vw);
                ((GridView) vw.get(R.id.inc_selector_jugador_gv)).setAdapter(footballerAdapter);
                ((TextView) vw.get(R.id.inc_selector_jugador_tv_actives)).setText(Lang.get("entrenamiento", "jugadores_activos"));
                // Improve mode replaces the title and message texts and hides the active-players
                // row.
                if (MEJORAR == tipo) {
                    ((TextView) vw.get(R.id.inc_selector_jugador_tv_mensaje)).setText(Lang.get("mejorar", "selecciona_jugador2"));
                    ((TextView) vw.get(R.id.inc_selector_jugador_tv_titulo)).setText(Lang.get("seccion", "mejorar_jugador"));
                    vw.get(R.id.inc_selector_jugador_rl_actives).setVisibility(View.GONE);
                }

                // The layer is added before the tutorial check, so the tutorial fragment opens
                // over a selector that is already in place.
                miInterfaz.setLayer(v);

                // When the tutorial has an unfinished sequence and no tutorial layer is on screen,
                // the tutorial fragment is shown instead of the opening animation. Otherwise the
                // layer animates in at once.
                if(hasToDisplayTutorial()) {
                    // Posting to the view's queue delays the fragment change until the newly added
                    // layer has been handled by the UI thread.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            loadTutorial(miInterfaz);
                        }
                    });
                }
                else {
                    SelectorJugadorAnimations.showSelectorJugadorFragment(height, vw);
                }
            }
        }
    }

    /**
     * The fragment comes from TutorialManager; this class only asks the interface to switch to it.
     */
    private void loadTutorial(MiInterfaz miInterfaz) {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    /**
     * Fills the preview for one footballer: name, improve time, current and next level icons,
     * planet, value and level multiplier before and after, the optional rewarded-video offer and
     * the price button. It ends by starting the count-up of the shown value.
     */
    private void previewMejorar(final Views vw, final Footballer footballer, final MiInterfaz miInterfaz) {
        // Kept for onReward, which needs the footballer's id and level once the video has been
        // watched.
        this.footballer = footballer;
        FootballerManager footballerManager = new FootballerManager(footballer);
        showPreviewMejorar(vw, true);

        TextView jugadorNombreMejora = (TextView) vw.get(R.id.inc_selector_jugador_tv_nombre_mejora);
        jugadorNombreMejora.setText(footballer.getNickname());

        TextView tiempoMejoraTv = (TextView) vw.get(R.id.inc_selector_jugador_tv_tiempo_mejora);
        View tiempoMejoraLayout = (View) vw.get(R.id.inc_selector_jugador_ll_tiempo_mejora);
        Context context = tiempoMejoraLayout.getContext();
        tiempoMejoraLayout.setBackgroundColor(Functions.getPersonalizedColor(context));
        tiempoMejoraTv.setText(Lang.get("mejorar", "tiempo_mejora"));

        // Improve duration in seconds. It is shown formatted and is also the base for the
        // rewarded-video time cut further down.
        int secs = footballerManager.obtainImproveTime();

        ((TextView)vw.get(R.id.inc_selector_jugador_tv_duracion)).setText(Functions.getFormattedTextFromSecs(secs));
        PlayerView jugadorViewBefore = (PlayerView) vw.get(R.id.inc_selector_jugador_jv_antes_jugador);
        jugadorViewBefore.drawPlayer(footballer);

        ImageView nivelIv = (ImageView) vw.get(R.id.inc_selector_jugador_iv_antes_nivel);
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), nivelIv);

        Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        String strPlanetImage = planet.getPlanetImage().get();
        int resPlanetImage = PlanetImageCacheSingleton.getInstance().get(strPlanetImage);
        ((ImageView) vw.get(R.id.inc_selector_jugador_iv_preview_planet)).setImageResource(resPlanetImage);
        ((ImageView) vw.get(R.id.inc_selector_jugador_iv_postview_planet)).setImageResource(resPlanetImage);

        ((TextView)vw.get(R.id.inc_selector_jugador_tv_antes_player_value)).
                setText(Functions.formatNumber(footballer.getPlayerValue()));
        // The multiplier is a fraction turned into a whole percent by truncation, e.g. 0.155
        // becomes 15 and is shown as "+15%".
        int oldMultiplier = (int) (100 * footballerManager.obtainLevelMultiplier(footballer.getLevel()));
        String oldMultiplierStr = "+" + oldMultiplier + "%";
        ((TextView)vw.get(R.id.inc_selector_jugador_tv_antes_percent)).setText(oldMultiplierStr);

        PlayerView jugadorViewAfter = (PlayerView) vw.get(R.id.inc_selector_jugador_jv_despues_jugador);
        jugadorViewAfter.drawPlayer(footballer);

        ImageView nivelIvDespues = (ImageView) vw.get(R.id.inc_selector_jugador_iv_despues_nivel);
        // The "after" side uses the next level for its icon and multiplier, while the player
        // figure drawn is the same.
        int newLevel = footballer.getLevel() + 1;
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + newLevel + ".png"), nivelIvDespues);

        // finalValue is the player value after improving, and puntosMejora is the gain that the
        // label counts through, e.g. 1200 - 1000 = 200 steps.
        final int finalValue = footballerManager.obtainImprovingPoints();
        final int puntosMejora = finalValue - footballer.getPlayerValue();
        final TextView textValueAfterIvmrpveSelector = ((TextView)vw.get(R.id.inc_selector_jugador_tv_despues_player_value));
        // The "after" label starts at the current value so the animation counts from old to new.
        showedValue = footballer.getPlayerValue();
        textValueAfterIvmrpveSelector.setText(Functions.formatNumber(showedValue));
        int newMultiplier = (int) (100 * footballerManager.obtainLevelMultiplier(footballer.getLevel() + 1));
        String newMultiplierStr = "+" + newMultiplier + "%";
        ((TextView)vw.get(R.id.inc_selector_jugador_tv_despues_percent)).setText(newMultiplierStr);

        accelerateButton = vw.get(R.id.inc_selector_jugador_cl_accelerate_button);
        tiempoMejoraRewardedLayout = vw.get(R.id.inc_selector_jugador_ll_tiempo_mejora_rewarded);
        PlayerLevelUp playerLevelUp = AdsManagerSingleton
                .getInstance().getVideoRewards().getSections().getPlayerLevelUp();
        // The rewarded-time row stays hidden until a reward has been registered on the server.
        tiempoMejoraRewardedLayout.setVisibility(View.GONE);
        // The video offer appears only when the server sent a PlayerLevelUp section and the ad
        // capping manager allows a video at this location. Otherwise the accelerate button is
        // hidden.
        if (playerLevelUp != null
                && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.IMPROVE_PLAYER)) {

            // Example: getSaveTimePct 0.25 with secs 3600 gives saveTimePct 25 and a reduced time
            // of 3600 - 900 = 2700 seconds, which is shown in the rewarded row.
            int saveTimePct = (int) (playerLevelUp.getSaveTimePct() * 100);
            long saveTime = (long) (secs - (secs * playerLevelUp.getSaveTimePct()));

            String timeOffString = Lang.get("video_reward", "time_off");
            // The "$$$" placeholder in the translated text is replaced with the whole percent.
            timeOffString = timeOffString.replace("$$$", String.valueOf(saveTimePct));

            ((TextView) vw.get(R.id.inc_selector_jugador_tv_extra_bonus))
                    .setText(Lang.get("video_reward", "extra_bonus"));
            ((TextView) vw.get(R.id.inc_selector_jugador_tv_time_off))
                    .setText(timeOffString);
            ((TextView) vw.get(R.id.inc_selector_jugador_tv_watch_video))
                    .setText(Lang.get("video_reward", "ver_video"));
            ((TextView) vw.get(R.id.inc_selector_jugador_tv_tiempo_mejora_rewarded))
                    .setText(Functions.getFormattedTextFromSecs(saveTime));

            // Attaches this object as the video callback before loading, so the load result, error
            // or reward comes back to onVideoLoaded, onError or onReward.
            accelerateButton.setOnClickListener(v -> {
                ((MainActivity) miInterfaz.getActivity()).showLoading();
                ((MainActivity) miInterfaz.getActivity()).getFMAds().attachVideoCallback(this);
                ((MainActivity) miInterfaz.getActivity()).getFMAds().loadVideo(VideoLocation.IMPROVE_PLAYER, this);
            });
            accelerateButton.setVisibility(View.VISIBLE);
        }
        else{
            accelerateButton.setVisibility(View.GONE);
        }

        // The currency type comes from config and the amount from obtainImprovingPrice for the
        // next level.
        final CurrencyType currencyType = CurrencyType.getCurrencyType(Config.config_improve_player_cost_type);
        final Currency currency = new Currency(currencyType, obtainImprovingPrice(footballer.getLevel() + 1));
        final Button btContinue = (Button) vw.get(R.id.inc_selector_jugador_bt_improve);
        final PayButton payButton = (PayButton) vw.get(R.id.inc_selector_jugador_pb_improve);
        // A zero price shows the plain improve button; any other amount shows the PayButton with
        // the currency. The adapter's tap handler gives both buttons the same selection action.
        if (currency.getAmount() == 0) {
            btContinue.setVisibility(View.VISIBLE);
            btContinue.setText(Lang.get("mejorar", "mejorar_jugador"));
            payButton.setVisibility(View.GONE);
        }
        else {
            btContinue.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setCurrency(currency);
        }
        // once the selection animation ends, count the value up to the improved one
        SelectorJugadorAnimations.selectPlayerAnimation(vw, new Runnable() {
            @Override
            public void run() {
                // Spreads the count over about 800 ms, e.g. a gain of 200 gives 4 ms per step. A
                // zero gain uses 10 ms, and since the integer division yields 0 ms for gains over
                // 800 those counts run with no delay.
                updateValue(finalValue, (TextView) vw.get(R.id.inc_selector_jugador_tv_despues_player_value),
                        puntosMejora != 0 ? (800 / puntosMejora) : 10);
            }
        });
    }

    /**
     * Each tick adds one to showedValue, clamps it at finalValue, updates the label and posts the
     * next tick until the two values match.
     */
    private void updateValue(final int finalValue, final TextView textToBeUpdated, final int msDelay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showedValue++;
                // The clamp makes a zero gain end after one tick, because the increment overshoots
                // and is set back to finalValue.
                if (showedValue > finalValue) {
                    showedValue = finalValue;
                }
                textToBeUpdated.setText(Functions.formatNumber(showedValue));
                if (finalValue != showedValue)
                    updateValue(finalValue, textToBeUpdated, msDelay);
            }
        }, msDelay);
    }

    /**
     * Swaps the layer between grid mode (filters and grid) and preview mode (player name and
     * improve preview); the two sets are always shown opposite each other.
     */
    private void showPreviewMejorar(Views vw, boolean show) {
        if (show) {
            vw.get(R.id.inc_selector_jugador_rl_filters).setVisibility(View.GONE);
            vw.get(R.id.inc_selector_jugador_rl_mejora_nombre).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_selector_jugador_rl_gv).setVisibility(View.GONE);
            vw.get(R.id.inc_selector_jugador_ll_preview_mejorar).setVisibility(View.VISIBLE);
        }
        else {
            vw.get(R.id.inc_selector_jugador_rl_filters).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_selector_jugador_rl_mejora_nombre).setVisibility(View.GONE);
            vw.get(R.id.inc_selector_jugador_rl_gv).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_selector_jugador_ll_preview_mejorar).setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the idle footballers that match the current filter. It keeps its own list,
     * filled by addPlayers, and each cell links back to this selector's preview.
     */
    public class FootballerAdapter extends BaseAdapter {
        private Context context;
        private List<Footballer> footballers;
        private int tipo;
        private Views vw;
        private ISelectorJugador iSelectorJugador;
        private MiInterfaz miInterfaz;

        public FootballerAdapter(Context context, int tipo, ISelectorJugador iSelectorJugador, MiInterfaz miInterfaz, final Views vw) {
            this.context = context;
            this.tipo = tipo;
            footballers = new ArrayList<>();
            this.iSelectorJugador = iSelectorJugador;
            this.miInterfaz = miInterfaz;
            this.vw = vw;
            // A new all-on filter means the first list holds every idle footballer whose position
            // is one of the four types.
            Filtros f = new Filtros();
            addPlayers(f);
        }

        @Override
        public int getCount() {
            return footballers.size();
        }

        @Override
        public Footballer getItem(int i) {
            return footballers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0.
            return 0;
        }

        /**
         * Finds a footballer's index by id with a linear scan that stops at the first match. An id
         * that is not in the list also returns 0, the same as the first item.
         */
        public int getPosition(int footballerId) {
            int position = 0;
            boolean found = false;
            for (int i=0; i<footballers.size() && !found; i++) {
                Footballer footballer = footballers.get(i);
                if(footballer.getId()==footballerId) {
                    found = true;
                    position = i;
                }
            }
            return position;
        }

       @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final Footballer footballer = footballers.get(i);

            ViewHolder vh;
            // View-holder pattern: lookups run once per inflated cell and are stored in the tag,
            // so recycled cells only rebind data.
            if (view == null) {
                LayoutInflater inflate = LayoutInflater.from(context);
                view = inflate.inflate(R.layout.item_entrenando_mejorando_jugador, parent, false);

                vh = new ViewHolder();
                vh.jugadorView = view.findViewById(R.id.item_entmej_jugador_jv);
                vh.item_entrenando_mejorando_jugador_rl_raiz = view.findViewById(R.id.item_entrenando_mejorando_jugador_rl_raiz);
                vh.item_entmej_jugador_iv_nivel = view.findViewById(R.id.item_entmej_jugador_iv_nivel);
                vh.item_entmej_jugador_iv_pos = view.findViewById(R.id.item_entmej_jugador_iv_pos);
                vh.item_entmej_jugador_tv_nombre = view.findViewById(R.id.item_entmej_jugador_tv_nombre);
                vh.item_entmej_jugador_tv_player_value = view.findViewById(R.id.item_entmej_jugador_tv_player_value);
                vh.ivPlanet = view.findViewById(R.id.item_entrenando_mejorando_jugador_iv_planet);

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }


            // The level icon is made visible and loaded only in improve mode.
            if (MEJORAR == tipo) {
                vh.item_entmej_jugador_iv_nivel.setVisibility(View.VISIBLE);
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), vh.item_entmej_jugador_iv_nivel);
            }

            // Chooses the position badge; a position outside the four cases leaves the image the
            // cell already had.
            switch (footballer.getPositionType()) {
                case GOALKEEPER:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_gk);
                    break;
                case DEFENSE:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_df);
                    break;
                case MIDFIELDER:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_md);
                    break;
                case FORWARD:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_fw);
                    break;
            }

            vh.item_entmej_jugador_tv_nombre.setText(footballer.getNickname());
            vh.item_entmej_jugador_tv_player_value.setText(Functions.formatNumber(footballer.getPlayerValue()));
            vh.jugadorView.drawPlayer(footballer);

            // A new listener is set on each bind, so a recycled cell always acts on the footballer
            // it currently shows.
            vh.item_entrenando_mejorando_jugador_rl_raiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside improve mode a tap does nothing.
                    if (MEJORAR == tipo) {
                        previewMejorar(vw, footballer, miInterfaz);
                        // Both buttons close the layer first and then pass the footballer to the
                        // selector callback. They are set again on each tap, so they always act on
                        // the last previewed player.
                        vw.get(R.id.inc_selector_jugador_bt_improve).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                                iSelectorJugador.onPlayerSelected(footballer);
                            }
                        });
                        vw.get(R.id.inc_selector_jugador_pb_improve).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                                iSelectorJugador.onPlayerSelected(footballer);
                            }
                        });
                        // Tells subscribers, such as the tutorial flow, that a player preview is
                        // now open.
                        EventBus.getDefault().post(new OnPlayerToImprovePreview());
                    }
                }
            });


            // Same planet lookup as the preview: the planet's image name is mapped to a drawable
            // resource through the cache singleton.
            Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
            String strPlanetImage = planet.getPlanetImage().get();
            int resPlanetImage = PlanetImageCacheSingleton.getInstance().get(strPlanetImage);
            vh.ivPlanet.setImageResource(resPlanetImage);
            return view;
        }

        /**
         * Clears and refills the list from the roster's IDLE footballers, keeping one only if its
         * position's flag is on. With all four position flags off the grid is empty.
         */
        public void addPlayers(Filtros f) {
            footballers.clear();
            Roster roster = UserManager.getInstance().getUser().getRoster();
            List<Footballer> footballersTmp = roster.getFootballersByStatus(StatusType.IDLE);
            for (Footballer footballer : footballersTmp) {
                boolean filtroGK = f.isGKOn && footballer.getPositionType() == PositionType.GOALKEEPER;
                boolean filtroDF = f.isDFOn && footballer.getPositionType() == PositionType.DEFENSE;
                boolean filtroMD = f.isMDOn && footballer.getPositionType() == PositionType.MIDFIELDER;
                boolean filtroFW = f.isFWOn && footballer.getPositionType() == PositionType.FORWARD;
                if (filtroGK || filtroDF || filtroMD || filtroFW)
                    footballers.add(footballer);
            }
        }

        /**
         * Cached child views of one grid cell, stored in the cell's tag.
         */
        private class ViewHolder {
            RelativeLayout item_entrenando_mejorando_jugador_rl_raiz;
            PlayerView jugadorView;
            ImageView item_entmej_jugador_iv_nivel;
            ImageView item_entmej_jugador_iv_pos;
            TextView item_entmej_jugador_tv_nombre;
            TextView item_entmej_jugador_tv_player_value;
            ImageView ivPlanet;
        }

    }

    /**
     * Filter flags for the four position tabs and the actives tab, all on by default.
     */
    private class Filtros {
        private boolean isGKOn = true;
        private boolean isDFOn = true;
        private boolean isMDOn = true;
        private boolean isFWOn = true;
        private boolean isActivesOn = true;

        public Filtros() {
        }
    }

    /**
     * True only when the tutorial has an unfinished sequence and no tutorial layer is on screen
     * yet.
     */
    private boolean hasToDisplayTutorial() {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        return TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen;
    }

    /**
     * Recursive cost for reaching newLevel: levels up to 2 cost the base, and each higher level
     * adds base times the previous level. With base 100, level 3 costs 200 + 100 = 300 and level 4
     * costs 300 + 300 = 600, so the cost is base times n(n-1)/2 for n >= 2.
     */
    private int obtainImprovingPrice(int newLevel) {
        int price = 0;
        if(newLevel <= 2) {
            price = Config.config_improve_player_cost_value;
        }
        else {
            int oldLevel = newLevel - 1;
            price = Config.config_improve_player_cost_value * oldLevel + obtainImprovingPrice(oldLevel);
        }

        return price;
    }



    // VideoCallback

    @Override
    public void onReward(VideoLocation videoLocation, String securityToken, MetricData metricData) {
        ((MainActivity)miInterfaz.getActivity()).getFMAds().detachVideoCallback(this);

        // Registers the watched video with the server for the stored footballer's id and level.
        // The result comes back through the Callback methods below.
        ImprovePlayerRegisterOptinVideoReward improvePlayerRegisterOptinVideoReward =
                new ImprovePlayerRegisterOptinVideoRewardImpl();
        improvePlayerRegisterOptinVideoReward.execute(
                metricData,
                this,
                footballer.getId(),
                footballer.getLevel()
        );
    }

    /**
     * Once the video has loaded, the offer is hidden so it cannot be started a second time from
     * this preview.
     */
    @Override
    public void onVideoLoaded() {
        accelerateButton.setVisibility(View.GONE);
        tiempoMejoraRewardedLayout.setVisibility(View.GONE);
    }

    /**
     * A failed video detaches the callback, hides the loading indicator and the offer, and shows
     * the no-videos dialog.
     */
    @Override
    public void onError() {
        ((MainActivity)miInterfaz.getActivity()).getFMAds().detachVideoCallback(this);
        ((MainActivity)miInterfaz.getActivity()).hideLoading();
        accelerateButton.setVisibility(View.GONE);
        tiempoMejoraRewardedLayout.setVisibility(View.GONE);
        miInterfaz.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }



    // ImprovePlayerRegisterOptinVideoReward.Callback

    @Override
    public void onImprovePlayerRegisterOptinVideoReward(JSONObject jData) {
        ((MainActivity)miInterfaz.getActivity()).hideLoading();

        // After the server confirms, the offer is swapped for the row with the reduced improve
        // time.
        accelerateButton.setVisibility(View.GONE);
        tiempoMejoraRewardedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A connection failure hides the loading indicator and shows the no-connection dialog with the
     * given message. The hasToShowDialog flag is not read.
     */
    @Override
    public void onConnectionError(boolean hasToShowDialog, String message) {
        ((MainActivity)miInterfaz.getActivity()).hideLoading();
        ((MainActivity)miInterfaz.getActivity()).showNoConnectionDialog(message);
    }

    @Override
    public void onStatusServerError(JSONObject jData) {

    }

    /**
     * Passes the server's status, title and message to the activity's server error handling after
     * hiding the loading indicator.
     */
    @Override
    public void onStatusServerError(ServerResponse response) {
        ((MainActivity)miInterfaz.getActivity()).hideLoading();
        ((MainActivity)miInterfaz.getActivity()).processServerError(
                response.getStatus(),
                response.getTitle(),
                response.getMessage());
    }

    @Override
    public void updateAppsFlyer() {

    }

    @Override
    public void updateLevelUp() {

    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {

    }

    /**
     * Both level-up callbacks are forwarded to the hosting MainActivity.
     */
    @Override
    public void launchPlanetLevelUp() {
        ((MainActivity)miInterfaz.getActivity()).launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        ((MainActivity)miInterfaz.getActivity()).launchWorldCupPlanetLevelUp();
    }
}
