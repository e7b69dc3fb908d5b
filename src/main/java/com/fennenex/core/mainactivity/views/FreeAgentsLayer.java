/*
 * Builds a full-screen layer that reports an auction outcome for one footballer, filled from the
 * bundle's "estado", "jugador", "cantidad" and "manager" strings. show() inflates the alert layout
 * and tags it with a fixed id. It then fills the shared parts (close controls, planet image) and
 * the fields for the matching outcome before vibrating and handing the view to the host. Every
 * listener removes the layer through that same id, so the id set at the start and the ids used on
 * removal must stay in step. The outbid case sends the user to the auction list through
 * goToFreeAgents.
 */
package com.fennenex.core.mainactivity.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.shop.Shop;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.gameanalytics.android.GameAnalytics;

public class FreeAgentsLayer {

    private MiInterfaz miInterfaz;
    private Context context;
    /**
     * Notification extras; show() builds nothing when this is null.
     */
    private Bundle b;

    public FreeAgentsLayer(MiInterfaz miinterfaz, Bundle bundle) {
        this.miInterfaz = miinterfaz;
        this.context = miInterfaz.getMApplicationContext();
        this.b = bundle;
    }

    /**
     * Nothing is shown, and there is no vibration, if the bundle is null, inflation returns null
     * or footballer is null.
     */
    public void show(Footballer footballer) {
        if(b != null) {
            View v = Layer.inflar(context, R.layout.inc_alerta_subasta, miInterfaz.getParentViewContainer(), false);

            if (v != null && footballer != null) {
                // The same safe id is used by removeLayerById in every listener below; if these
                // differ, tapping close would leave the layer on screen.
                v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

                ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_cerrar)).setText(Lang.get("comun", "cerrar"));
                // Shared by the close icon and the close label. Besides removing the layer, it
                // reloads the free-agents list when that screen is current, so the auction shown
                // there reflects the outcome just reported.
                View.OnClickListener closeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

                        Fragment frg = miInterfaz.getCurrentFragment();
                        if (frg instanceof FreeAgents) {
                            FreeAgents subastas = (FreeAgents) frg;
                            miInterfaz.removeAllViews();
                            subastas.loadFreeAgents();
                        }
                    }
                };
                v.findViewById(R.id.iv_close).setOnClickListener(closeListener);
                v.findViewById(R.id.inc_alerta_subasta_tv_cerrar).setOnClickListener(closeListener);

                // Captured as a final local so the outbid listener can pass it to goToFreeAgents
                // after show() has returned.
                final int idj = footballer.getId();
                Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
                // The planet's image name is turned into a drawable resource id through the cache
                // singleton and then set on the planet image view.
                String resourceName = planet.getPlanetImage().get();
                int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
                ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_planet)).setImageResource(resourceId);

                // Exactly one of the "OK", "KO" and "OK2" branches fills the title, subtitle,
                // amount and "goto" action. For any other value those views keep the layout's
                // defaults, but the layer is still shown.
                if (b.getString("estado").equals("OK")) //Notificación de que se ha ganado a una puja anterior
                {
                    ((PlayerView) v.findViewById(R.id.item_subastas_iv_cara)).drawPlayer(footballer, true);
                    ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_marker)).setImageResource(R.drawable.icon_popup_ultima_puja);
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setText(Lang.get("comun", "enhorabuena"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setTextColor(Color.parseColor("#009966"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_subtitulo)).setText(Lang.get("subasta", "ganado_puja"));
                    ((ImageView) v.findViewById(R.id.item_subastas_iv_fondo_color)).setImageResource(R.drawable.bg_alerta_ganada);
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_goto)).setText(Lang.get("seccion", "alineacion"));
                    // The "goto" action here leads to the lineup screen. It does nothing beyond
                    // closing the layer when that screen is already current.
                    v.findViewById(R.id.inc_alerta_subasta_tv_goto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

                            Fragment frg = miInterfaz.getCurrentFragment();
                            if (!(frg instanceof Alineacion)) {
                                // A current Shop fragment is finished and the container cleared
                                // first, so the lineup replaces the shop instead of being pushed
                                // on top of it.
                                if(frg instanceof Shop) {
                                    miInterfaz.finishFragment();
                                    miInterfaz.removeAllViews();
                                }
                                miInterfaz.cambiarDeFragment(new Alineacion());
                            }
                        }
                    });
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_jugador)).setText(Lang.get("subasta", "jugador"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_jugador_value)).setText(b.getString("jugador"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta)).setText(Lang.get("subasta", "tu_oferta"));
                    // "cantidad" must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException otherwise, and the layer is never attached.
                    int cantidad = Integer.parseInt(b.getString("cantidad"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta_value)).setText(Functions.formatNumber(cantidad));
                    ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_tu_oferta_ico)).setImageResource(R.drawable.ico_cash);
                    // The analytics design event is only sent when this config flag is set. The
                    // amount goes through as a float, for example 1500 becomes 1500.0f.
                    if (Config.config_game_analytics_abierto)
                        GameAnalytics.newDesignEvent("CashGastado:Subasta", cantidad * 1.0f);
                } else if (b.getString("estado").equals("KO")) //Notificación de que se ha superado nuestra puja
                {
                    ((PlayerView) v.findViewById(R.id.item_subastas_iv_cara)).drawPlayer(footballer, false);
                    ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_marker)).setImageResource(R.drawable.icon_popup_ultima_sobrepasada);
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setText(Lang.get("subasta", "oferta_superada"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setTextColor(Color.parseColor("#cc3333"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_subtitulo)).setText(Lang.get("subasta", "vuelve_pujar"));
                    ((ImageView) v.findViewById(R.id.item_subastas_iv_fondo_color)).setImageResource(R.drawable.bg_alerta_superada);
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_goto)).setText(Lang.get("subasta", "sobrepujar"));
                    // The action here reopens the auction list with this footballer selected,
                    // through goToFreeAgents.
                    v.findViewById(R.id.inc_alerta_subasta_tv_goto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToFreeAgents(idj);
                        }
                    });
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_jugador)).setText(Lang.get("subasta", "jugador"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_jugador_value)).setText(b.getString("jugador"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta)).setText(Lang.get("subasta", "ultima_oferta"));
                    // The amount here is the latest bid, shown beside the label for the last offer
                    // rather than the user's own bid.
                    int cantidad = Integer.parseInt(b.getString("cantidad"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta_value)).setText(Functions.formatNumber(cantidad));
                    ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_tu_oferta_ico)).setImageResource(R.drawable.ico_cash);
                } else if (b.getString("estado").equals("OK2")) //Notificación de que se ha vendido el jugador
                {
                    ((PlayerView) v.findViewById(R.id.item_subastas_iv_cara)).drawPlayer(footballer, false);
                    ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_marker)).setImageResource(R.drawable.icon_popup_ultima_sobrepasada);
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setText(Lang.get("subasta", "jugador_vendido"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setTextColor(Color.parseColor("#cc3333"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_subtitulo)).setText(Lang.get("subasta", "comprado_por").replace("$$$", b.getString("manager")));
                    ((ImageView) v.findViewById(R.id.item_subastas_iv_fondo_color)).setImageResource(R.drawable.bg_alerta_superada);
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_goto)).setText(Lang.get("seccion", "subasta"));
                    // The action here closes the layer and opens the auction list with no
                    // footballer preselected.
                    v.findViewById(R.id.inc_alerta_subasta_tv_goto).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));
                            // The second argument is true here, while goToFreeAgents passes false.
                            miInterfaz.cambiarDeFragment(FreeAgents.newInstance(FreeAgentsType.AUCTION), true);
                        }
                    });
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_jugador)).setText(Lang.get("subasta", "jugador"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_jugador_value)).setText(b.getString("jugador"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta)).setText(Lang.get("subasta", "coste"));
                    // Parsed like the other branches and shown as the sale cost.
                    int cantidad = Integer.parseInt(b.getString("cantidad"));
                    ((TextView) v.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta_value)).setText(Functions.formatNumber(cantidad));
                    // The coin icon is downloaded from the CDN, keyed by the user's franchise id
                    // capped at 10000. For example, 42 requests "personalizada.ico-coin_42.png"
                    // and 12345 requests "...ico-coin_10000.png".
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + (UserManager.getInstance().getUser().getFranchiseId() > 10000 ? 10000 : UserManager.getInstance().getUser().getFranchiseId()) + ".png"), ((ImageView) v.findViewById(R.id.inc_alerta_subasta_iv_tu_oferta_ico)));
                }

                // The vibration is a fixed 300 ms; Vibrator.vibrate needs the VIBRATE permission
                // in the manifest.
                Vibrator v2 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(300);
                // Handed to the host only after every field and listener is set, so the user never
                // sees a half-filled layer.
                miInterfaz.setLayer(v);
            }
        }
    }

    /**
     * Closes the alert and opens the auction list with footballer id preselected through
     * setJugadorAVisualizar.
     */
    private void goToFreeAgents(int id) {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

        // This stays null unless the current fragment is a FreeAgents screen; it is only read to
        // decide whether to tear that screen down.
        FreeAgentsType freeAgentsType = null;
        Fragment f = miInterfaz.getCurrentFragment();
        if (f instanceof FreeAgents) {
            freeAgentsType = ((FreeAgents) f).getFreeAgentsType();

            // An auction screen that is already open is finished and cleared, so the new instance
            // with the selection replaces it instead of stacking. A free-agents screen of another
            // type is left in place beneath the new one.
            if(freeAgentsType == FreeAgentsType.AUCTION) {
                miInterfaz.finishFragment();
                miInterfaz.removeAllViews();
            }
        }
        FreeAgents freeAgents = FreeAgents.newInstance(FreeAgentsType.AUCTION);
        freeAgents.setJugadorAVisualizar(id);
        miInterfaz.cambiarDeFragment(freeAgents, false);
    }
}
