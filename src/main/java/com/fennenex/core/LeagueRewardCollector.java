/*
 * Shows a league-reward promotion overlay and, once the server confirms the collection, turns that
 * same overlay into a result view. show() inflates the layout and stores a Views lookup in vw,
 * which the setters and onCollectedReward all read, so show must run before anything else. The
 * collect button sends a request through the shared async task, and its completion runnable reads
 * the task's received data. That runnable fills in the reward, resets the Promo singleton and
 * loads any next promo. Closing after a collection hands back the earlier back handler and runs
 * onFinish.
 */
package com.fennenex.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

public class LeagueRewardCollector {
    private Context context;
    private MiInterfaz miInterfaz;
    /**
     * Set only by getInflatedView, so it stays null until show() has inflated the layout.
     */
    private Views vw;
    private CommonFragment.ConnectToServerAsyncTask at;
    private ErrorManager errorManager;
    /**
     * previousBackRunnable is captured only in onCollectedReward, so it is null before a
     * collection; onFinish may be null and is checked before it runs.
     */
    private Runnable previousBackRunnable, onFinish;

    public LeagueRewardCollector(MiInterfaz miInterfaz, CommonFragment.ConnectToServerAsyncTask at, Runnable onFinish) {
        this.miInterfaz = miInterfaz;
        this.at = at;
        this.onFinish = onFinish;
        this.context = miInterfaz.getMApplicationContext();
        this.errorManager = new ErrorManager(miInterfaz);
    }

    /**
     * If inflation returns null, nothing is attached and no listeners are set; otherwise the view
     * is fully filled before setLayer adds it.
     */
    public void show() {
        View v = getInflatedView();

        if(v != null){
            setListeners();
            setTexts();
            setResources();
            miInterfaz.setLayer(v);
        }
    }

    private void setResources() {
        // The overlay image URL is built by the CDN helper from the current promo's
        // "imagen_overlay" value.
        ImageView ivPromo = (ImageView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_iv_imagen);
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(Promo.getInstance().getPromo())
                .getString("imagen_overlay")
                .toString()), ivPromo);
    }

    private void setTexts() {
        TextView titulo = (TextView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_titulo);
        titulo.setText(Data.getInstance(Promo.getInstance().getPromo())
                .getString("titulo")
                .toString());
        titulo.setTextColor(Functions.getPersonalizedColor(miInterfaz.getMApplicationContext()));

        TextView descripcion = (TextView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_desc);
        descripcion.setText(Data.getInstance(Promo.getInstance().getPromo())
                .getString("descripcion")
                .toString());

        TextView boton = (TextView) vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_recoger);
        boton.setText(Lang.get("liga", "recoger_premio_liga"));
    }

    private void setListeners() {
        setExitListener();
        setCollectListener();
    }

    /**
     * Before a collection, closing only removes the layer; it neither runs onFinish nor changes
     * the back handler.
     */
    private void setExitListener() {
        vw.get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
            }
        });
    }

    private void setCollectListener() {
        vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_recoger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                Runnable rRecoger = new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the server responds; on an error response nothing changes, so
                        // the overlay keeps its collect button.
                        if (!ErrorManager.isError(LeagueRewardCollector.this.at.getReceivedData())) {
                            JSONObject jReward = Data.getInstance(LeagueRewardCollector.this.at.getReceivedData())
                                    .getJSONObject("Desktop")
                                    .getJSONObject("prize")
                                    .toJSONObject();
                            onCollectedReward(jReward);
                            // The promo is reset before any update, so a response whose "promo"
                            // object is empty leaves no active promo.
                            Promo.getInstance().reset();
                            if (Data.getInstance(LeagueRewardCollector.this.at.getReceivedData()).getJSONObject("Desktop").getJSONObject("promo").toJSONObject().length() > 0) {
                                Promo.getInstance().updatePromo(Data.getInstance(LeagueRewardCollector.this.at.getReceivedData()).getJSONObject("Desktop").getJSONObject("promo").toJSONObject());
                            }
                        }
                    }
                };

                // Queues the "Desktop/collectPromotion" request on the shared task, with rRecoger
                // as the callback run once data is received.
                at.execute(new Connect_Holder("Desktop/collectPromotion", null, 2, null, rRecoger));
            }
        });
    }

    private void onCollectedReward(JSONObject jReward) {
        // Finds the overlay by the id assigned in getInflatedView; if it was already closed this
        // is null and nothing is shown, though the promo reset in the callback still runs.
        View vRecogido = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
        if(vRecogido != null) {
            // Replaces the earlier close listener so that closing now also restores the back
            // handler and calls onFinish.
            vRecogido.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose();
                }
            });

            // The current back handler is saved first so that onClose can pass it back after
            // onClose has been installed as the back action.
            previousBackRunnable = miInterfaz.getBackRunnable();
            miInterfaz.checkBackRunnable(true, new Runnable() {
                @Override
                public void run() {
                    onClose();
                }
            });

            TextView titulo = (TextView) vRecogido.findViewById(R.id.inc_promocion_recoger_normal_alta_liga_tv_titulo);
            titulo.setText(Lang.get("comun", "enhorabuena"));
            titulo.setTextColor(Functions.getPersonalizedColor(vRecogido.getContext()));

            vRecogido.findViewById(R.id.inc_promocion_recoger_normal_alta_liga_tv_desc).setVisibility(View.GONE);
            // The collect button and promo image are reached through vw, which wraps the same
            // inflated view when the layer is the one added by show().
            vw.get(R.id.inc_promocion_recoger_normal_alta_liga_tv_recoger).setVisibility(View.GONE);
            vw.get(R.id.inc_promocion_recoger_normal_alta_liga_iv_imagen).setVisibility(View.GONE);

            View vEscudos = vRecogido.findViewById(R.id.inc_promocion_recogido_normal_alta_liga_ll_escudos);
            View vCash = vRecogido.findViewById(R.id.inc_promocion_recogido_normal_alta_liga_ll_cash);

            // "tipo" 1 shows the shields block and 2 shows the cash block; any other value leaves
            // both blocks as the layout defines them.
            if (Data.getInstance(jReward).getInt("tipo").toInt() == 1) {
                vEscudos.setVisibility(View.VISIBLE);

                // The franchise id is capped at 10000 in the image name, so id 523 gives
                // "shields_inicio_523.png" and id 25000 gives "shields_inicio_10000.png".
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.shields_inicio_" + (UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000) + ".png"), (ImageView) vEscudos.findViewById(R.id.item_daily_escudos_iv));
                ((TextView) vEscudos.findViewById(R.id.item_daily_escudos_tv_cantidad)).setText("+" + Functions.formatNumber(Data.getInstance(jReward).getInt("cantidad").toInt()));
                ((TextView) vEscudos.findViewById(R.id.item_daily_escudos_tv_shields)).setText(Lang.get("comun", "escudos"));
            } else if (Data.getInstance(jReward).getInt("tipo").toInt() == 2) {
                vCash.setVisibility(View.VISIBLE);
                ((TextView) vCash.findViewById(R.id.item_daily_presupuesto_tv_cantidad)).setText("+" + Functions.formatNumber(Data.getInstance(jReward).getInt("cantidad").toInt()));
                ((TextView) vCash.findViewById(R.id.item_daily_presupuesto_tv_cash)).setText(Lang.get("comun", "cash"));
            }
        }
    }

    private View getInflatedView() {
        // Inflated without attaching to the parent container; attachment happens later through
        // setLayer in show().
        View v = Layer.inflar(context, R.layout.inc_promocion_recoger_normal_alta_liga, miInterfaz.getParentViewContainer(), false);

        if(v == null) {
            v = null;
        }else{
            // The stable id lets removeLayerById and getLayerById find this layer later.
            v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));
            vw = new Views(v);
        }

        return v;
    }

    private void onClose() {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_promocion_recoger_normal_alta_liga));

        // Only set after a collection, so closing before collecting never touches the back handler
        // here.
        if(previousBackRunnable != null) miInterfaz.checkBackRunnable(false, previousBackRunnable);

        // Runs last, after the layer is removed and the back handler is handed back.
        if(onFinish != null) onFinish.run();
    }
}
