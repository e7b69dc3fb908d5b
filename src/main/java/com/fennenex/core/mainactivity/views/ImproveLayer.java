/*
 * Shows a level-up layer for an improved footballer. The footballer comes from the bundle, either
 * serialized under "jugador" or looked up in the roster by "id_jugador". The player is set to IDLE
 * in the roster, the layer is filled and attached, and a counter then animates the displayed value
 * up to the improved value one unit per tick. The showedValue field carries that counter between
 * show() and the self-reposting updateValue ticks. When the layer leaves the window an
 * UpdateImprove event is posted on the default EventBus.
 */
package com.fennenex.core.mainactivity.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.animations.MejorarAnimations;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import de.greenrobot.event.EventBus;

public class ImproveLayer {
    private MiInterfaz miInterfaz;
    private Context context;
    private Bundle b;
    /**
     * The value currently printed in the value label. It starts from the footballer's value and is
     * moved one unit per tick by updateValue until it equals the target.
     */
    private int showedValue;

    public ImproveLayer(MiInterfaz miinterfaz, Bundle bundle) {
        this.miInterfaz = miinterfaz;
        this.context = miInterfaz.getMApplicationContext();
        this.b = bundle;
        this.showedValue = 0;
    }

    public void show() {
        if(b != null) {
            View v = Layer.inflar(context, R.layout.inc_mejorar_lvl_up, miInterfaz.getParentViewContainer(), false);

            if (v != null) {
                v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_mejorar_lvl_up));

                final TextView inc_mejorar_tv_player_name = (TextView) v.findViewById(R.id.inc_mejorar_tv_player_name);
                final TextView inc_mejorar_tv_percentage = (TextView) v.findViewById(R.id.inc_mejorar_tv_percentage);
                final TextView inc_mejorar_tv_player_value = (TextView) v.findViewById(R.id.inc_mejorar_tv_player_value);
                PlayerView player = ((PlayerView) v.findViewById(R.id.inc_mejorar_iv_player));
                ImageView inc_mejorar_iv_old_level = (ImageView) v.findViewById(R.id.inc_mejorar_iv_old_level);
                ImageView inc_mejorar_iv_new_level = (ImageView) v.findViewById(R.id.inc_mejorar_iv_new_level);
                TextView inc_mejorar_tv_description = (TextView) v.findViewById(R.id.inc_mejorar_tv_description);
                ImageView inc_mejorar_iv_accept = (ImageView) v.findViewById(R.id.inc_mejorar_iv_accept);
                TextView inc_mejorar_tv_accept = (TextView) v.findViewById(R.id.inc_mejorar_tv_accept);

                // If no footballer is found, the inflated view is dropped and no layer is shown.
                Footballer footballer = obtainFootballer(b);

                if (footballer != null) {
                    Roster roster = UserManager.getInstance().getUser().getRoster();
                    // The footballer is marked IDLE in the user's roster before any UI is built,
                    // so the status change happens even if the layer is never dismissed.
                    roster.changeStatus(footballer, StatusType.IDLE);
                    FootballerManager footballerManager = new FootballerManager(footballer);

                    showedValue = footballer.getPlayerValue();
                    inc_mejorar_tv_player_name.setText(footballer.getNickname());
                    inc_mejorar_tv_player_name.setTextColor(Functions.getPersonalizedColor(context));

                    // The multiplier for the next level is truncated to a whole percent; for
                    // example 0.255 gives "+25%".
                    inc_mejorar_tv_percentage.setText("+" + (int) (footballerManager.obtainLevelMultiplier(footballer.getLevel() + 1) * 100f) + "%");
                    inc_mejorar_tv_player_value.setText(Functions.formatNumber(footballer.getPlayerValue()));
                    inc_mejorar_tv_player_value.setTextColor(Functions.getPersonalizedColor(context));

                    player.drawPlayer(footballer);

                    // The old icon uses level - 1 and the new icon uses the current level, so the
                    // footballer passed in is expected to already carry the raised level.
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + (footballer.getLevel() - 1) + ".png"), inc_mejorar_iv_old_level);
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), inc_mejorar_iv_new_level);

                    inc_mejorar_tv_description.setText(Functions.replaceText(Lang.get("notif_push", "mejora_ok"), footballer.getNickname(), footballer.getLevel() + ""));
                    inc_mejorar_tv_accept.setText(Lang.get("comun", "btn_aceptar"));

                    inc_mejorar_iv_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_mejorar_lvl_up));
                            Fragment frg = miInterfaz.getCurrentFragment();
                            if (frg instanceof ImproveFootballer)
                                miInterfaz.removeAllViews();
                        }
                    });

                    // The target value that the counter animates toward; puntosMejora is the gap
                    // that the counter must climb from the current player value.
                    final int finalValue = footballerManager.obtainImprovingPoints();
                    final int puntosMejora = finalValue - footballer.getPlayerValue();

                    // The count-up starts only when the level-up animation calls back. The 800 ms
                    // budget is split across the points by integer division: 200 points give 4 ms
                    // per tick, and anything over 800 points gives 0 ms. A zero gap falls back to
                    // 10 ms.
                    MejorarAnimations.lvlUpAnimation(v, new Runnable() {
                        @Override
                        public void run() {
                            // 800 ms -> duracion que queremos
                            updateValue(finalValue, inc_mejorar_tv_player_value, puntosMejora != 0 ? 800 / puntosMejora : 10);
                        }
                    });

                    miInterfaz.setLayer(v);

                    GPSAchievements.syncPlayerLevelAchievements();

                    // Posting on detach, instead of in the accept handler, fires the UpdateImprove
                    // event whenever the layer leaves the window, however it was removed.
                    v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            EventBus.getDefault().post(new UpdateImprove());
                        }
                    });
                }
            }
        }
    }

    /**
     * A serialized footballer under "jugador" takes priority. Otherwise "id_jugador" is parsed,
     * and only a positive id is looked up in the roster, so 0 or a negative id returns null.
     */
    private Footballer obtainFootballer(Bundle bundle) {
        Footballer footballer = (Footballer) bundle.getSerializable("jugador");
        if(footballer == null) {
            Roster roster = UserManager.getInstance().getUser().getRoster();

            // Integer.parseInt throws NumberFormatException if "id_jugador" is missing or not
            // numeric.
            int idJugador = Integer.parseInt(bundle.getString("id_jugador"));
            if (idJugador > 0) {
                footballer = roster.getFootballerById(idJugador);
            }
        }
        return footballer;
    }

    /**
     * Each call posts one tick on a new Handler bound to the calling thread's Looper. The tick
     * schedules the next call itself until the label reaches finalValue.
     */
    private void updateValue(final int finalValue, final TextView textToBeUpdated, final int msDelay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter is clamped at finalValue. If the target is below the start, for
                // example 500 toward 450, the first tick jumps straight to 450 and the chain
                // stops.
                showedValue++;
                if(showedValue > finalValue) {
                    showedValue = finalValue;
                }
                textToBeUpdated.setText(Functions.formatNumber(showedValue));
                // The next tick is scheduled only while the target is not reached, so the chain
                // ends by itself after the label shows finalValue.
                if(finalValue != showedValue) {
                    updateValue(finalValue, textToBeUpdated, msDelay);
                }
            }
        }, msDelay);
    }
}
