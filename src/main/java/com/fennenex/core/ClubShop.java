/*
 * Shows a grid of franchises built from the shared Config.config_todos_equipos map, lets the user
 * buy a locked one and equip one they already own. FranAdapter turns each map entry into a Holder.
 * Its cells open a purchase layer through loadClubShop or send an equip request through
 * loadEquipar. A completed purchase flows through buySkin into a local call of loadEquipar. Both
 * paths write the new state back into the shared map and then call populateList, so the grid is
 * always redrawn from that map. onActivityCreated must create and attach the adapter before
 * loadDatos fills it.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.tutorial.OnClubEquipped;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.HorizontalListView;
import com.fennenex.view.PlayerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClubShop extends CommonFragment
{
    /**
     * The state codes decide how a cell is drawn: 0 gives an off cell whose tap opens the purchase
     * layer, 1 an on cell with no action, 2 an off cell with an equip button, and 3 removes the
     * entry from the grid altogether.
     */
    public final static int BLOQUEADO = 0;
    public final static int EQUIPADO = 1;
    public final static int EQUIPABLE = 2;
    public final static int NO_DISPONIBLE = 3;

    private GridView gv;
    /**
     * Rebuilt in place by populateList after every purchase or equip, so the grid reflects the
     * latest state in Config.config_todos_equipos.
     */
    private FranAdapter franAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.club_shop, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached here before loadDatos fills it, because populateList calls
        // franAdapter.add and would fail on a null adapter.
        gv = (GridView) getView().findViewById(R.id.club_shop_gv);
        franAdapter = new FranAdapter();
        gv.setAdapter(franAdapter);

        loadResources();
        loadTextos();
        loadListeners();
        loadDatos();
        // Runs last so any tutorial fragment is switched in only after the grid and header have
        // been set up.
        loadTutorial();
    }

    /**
     * Does nothing while a tutorial layer is already on screen. If no sequence at all is undone,
     * it opens the CLUB_SHOP tutorial only when hasUndoneSequence(CLUB_SHOP) reports one.
     * Otherwise it opens whatever tutorial fragment the manager returns by default.
     */
    private void loadTutorial()
    {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();

        if (!hasLayerOnScreen)
        {
            if (!TutorialManager.getInstance().hasUndoneSequence())
            {
                // True when CLUB_SHOP has no undone sequence, so the branch below runs only when
                // that sequence is still pending.
                boolean hasNotCompletedSequence = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.CLUB_SHOP);

                if (!hasNotCompletedSequence)
                {
                    miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.CLUB_SHOP));
                }
            }
            else
            {
                miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
            }
        }
    }

    private void loadTextos()
    {
        ((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "licencias"));
    }

    /**
     * Also called after an equip, so the background follows the newly set franchise id.
     */
    private void loadResources()
    {
        // Skipped when the view is gone or the franchise id is 10000 or more. For id 57 the image
        // loaded is personalizada.bg_light_57.jpg.
        if(getView() != null && UserManager.getInstance().getUser().getFranchiseId() < 10000) {
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_light_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), (ImageView) getView().findViewById(R.id.club_shop_iv_background));
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    private void loadListeners()
    {

    }

    public void loadDatos()
    {
        populateList();
    }

    /**
     * Builds the purchase layer for one locked franchise from its Holder. It fills in the skin
     * image, names, discount, description and price, and wires the buy button. It starts the
     * footballer strip animation and finally shows the view as a layer.
     */
    private void loadClubShop(final FranAdapter.Holder h)
    {
        View v = Layer.inflar(getActivity(), R.layout.inc_comprar_equipo, null, false);

        if (v != null)
        {
            // A fixed id per layout lets buySkin and the OnConnectItemClick handler remove this
            // exact layer later by the same id.
            v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.skin_" + h.id_franquicia + ".jpg"), (ImageView) v.findViewById(R.id.inc_comprar_equipo_iv_imagen));
            ((TextView)v.findViewById(R.id.inc_comprar_equipo_tv_nombre)).setText(h.nombre);
            ((TextView)v.findViewById(R.id.inc_comprar_equipo_tv_descuento)).setText(h.descuento+"% "+ Lang.get("comun", "descuento"));
            // Hides the discount label when the discount is zero or negative, so "0% ..." is never
            // shown.
            v.findViewById(R.id.inc_comprar_equipo_tv_descuento).setVisibility(h.descuento <= 0 ? View.GONE : View.VISIBLE);

            ((TextView)v.findViewById(R.id.inc_comprar_equipo_tv_nombre2)).setText(h.nombre);
            ((TextView)v.findViewById(R.id.inc_comprar_equipo_tv_desc)).setText(h.descripcion);

            ImageView coin = ((ImageView)v.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar_coste));

            // The price is shown with the coin icon only when the cost is positive and the user
            // has no free franchise. Otherwise the label shows the free text and the coin is
            // hidden.
            if( Integer.parseInt(Functions.formatNumber(h.coste_escudos)) > 0 && !UserManager.getInstance().getUser().isFreeFranchise()) {
                ((TextView)v.findViewById(R.id.inc_comprar_equipo_tv_comprarequipar_coste)).setText(Functions.formatNumber(h.coste_escudos));
                coin.setVisibility(View.VISIBLE);
            } else {
                ((TextView)v.findViewById(R.id.inc_comprar_equipo_tv_comprarequipar_coste)).setText(Lang.get("comun", "gratis"));
                coin.setVisibility(View.GONE);
            }

            // Posted so the tutorial check runs on a later UI-thread pass, after setLayer below
            // has put this layer on screen.
            v.findViewById(R.id.inc_comprar_equipo_tv_comprarequipar_coste).post(new Runnable() {
                @Override
                public void run(){
                    loadTutorial();
                }
            });

            // The coin icon id is capped at 10000: franchise 10023 loads ico-coin_10000.png, while
            // franchise 57 loads ico-coin_57.png.
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" +(UserManager.getInstance().getUser().getFranchiseId() >= 10000? 10000: UserManager.getInstance().getUser().getFranchiseId()) + ".png"), coin);
            v.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Too few coins is only a blocker when the user has no free franchise; with
                    // the free flag set the confirmation dialog opens even with zero coins.
                    if (UserManager.getInstance().getUser().getCoins() < h.coste_escudos && !UserManager.getInstance().getUser().isFreeFranchise()) {
                        ErrorNoCoins errorNoCoins = new ErrorNoCoins(miInterfaz);
                        errorNoCoins.process();
                    } else {
                        // The confirmation text is chosen by the free-franchise flag, and "$$$" is
                        // replaced with the franchise name.
                        String message = Lang.get("licencias", UserManager.getInstance().getUser().isFreeFranchise() ? "pregunta_comprar_gratis" : "pregunta_comprar").replace("$$$", h.nombre);
                        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
                        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
                        basicBuilder.setMessage(message);
                        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
                        basicBuilder.setOKButton(null,new OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                // The dialog is dismissed before the purchase request starts, so a
                                // second tap cannot start another buySkin from this dialog.
                                basicBuilder.dismiss();
                                buySkin(h);
                            }
                        });
                        basicBuilder.show();
                    }
                }
            });

            final HorizontalListView hlv = (HorizontalListView) v.findViewById(R.id.inc_comprar_equipo_jugadores);
            hlv.setDividerWidth(-20);
            final FootballerAdapter footballerAdapter = new FootballerAdapter();
            footballerAdapter.add(h.footballers);
            hlv.setAdapter(footballerAdapter);
            footballerAdapter.notifyDataSetChanged();
            // INVISIBLE rather than GONE keeps the strip in layout, so its children get real
            // widths for the posted measurement below.
            hlv.setVisibility(View.INVISIBLE);

            // Posted so it runs after layout, when child widths are known. It jumps to the far
            // end, slides the strip in from the left, and then scrolls it back to the start.
            hlv.post(new Runnable() {
                @Override
                public void run() {
                    // Returns early when no child has been laid out yet, since the width of the
                    // first child is needed for the scroll range.
                    if(hlv==null || hlv.getChildCount()==0)
                        return;

                    final int itemWidth = hlv.getChildAt(0).getWidth();
                    final int nItems = footballerAdapter.getCount();
                    // Assumes every item is as wide as the first: 8 items of 100 px give 800.
                    final int maxScrollWidth = (itemWidth * nItems) ;

                    hlv.scrollTo(maxScrollWidth);

                    // The slide starts one full strip width to the left: for a width of 300,
                    // translationX animates from -300 to 0 over 500 ms after a 500 ms delay.
                    float xi = -hlv.getMeasuredWidth();
                    ObjectAnimator tx = ObjectAnimator.ofFloat(hlv, "translationX", xi, 0);
                    tx.setDuration(500);
                    tx.setInterpolator(new LinearInterpolator());
                    tx.setStartDelay(500);
                    tx.addListener(new AnimListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                            // The strip becomes visible only when the slide begins, so it never
                            // flashes at its final place first.
                            hlv.setVisibility(View.VISIBLE);
                        }
                    });
                    tx.start();

                    // With the numbers above the scroll runs from 800 - 300 = 500 down to 0 over
                    // 3000 ms. It starts after 200 ms, while the strip is still sliding in.
                    final ValueAnimator va = ValueAnimator.ofFloat(maxScrollWidth - hlv.getMeasuredWidth(), 0);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            hlv.scrollTo((int)value);
                        }
                    });
                    va.setDuration(3000);
                    va.setStartDelay(200);
                    va.start();
                }
            });

            miInterfaz.setLayer(v);
        }
    }

    /**
     * Sends the purchase request. rComprar is passed with it and acts only when receivedData is
     * not an error.
     */
    private void buySkin(final FranAdapter.Holder h)
    {
        Runnable rComprar = new Runnable()
        {
            public void run()
            {
                if(!ErrorManager.isError(receivedData))
                {
                    Iterator it = Config.config_todos_equipos.entrySet().iterator();

                    while(it.hasNext())
                    {
                        Map.Entry<String, Equipo> e = (Map.Entry<String, Equipo>)it.next();
                        Equipo franquicia = e.getValue();

                        // The loop does not stop at the first match, so every entry with this
                        // franchise id becomes equipable.
                        if(franquicia.id_franquicia==h.id_franquicia)
                            franquicia.estado = EQUIPABLE;
                    }

                    // The purchase layer is removed before the grid is rebuilt and the new
                    // franchise is equipped.
                    miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));
                    populateList();
                    // With localonly true the equip runnable runs at once without a second
                    // request, and it checks the same receivedData from this purchase.
                    loadEquipar(h.id_franquicia, true);

                    // si compramos el equipo gratis lo deshabilitamos
                    if(UserManager.getInstance().getUser().isFreeFranchise() && h.coste_escudos>0)
                    {
                        UserManager.getInstance().getUser().setFreeFranchise(false);
                    }

                    // Refreshed after the free flag may have changed and the coins were spent, so
                    // the header shows the new state.
                    HeaderController.getInstance().update();

                    EventBus.getDefault().post(new OnClubEquipped());
                }
            }
        };
        ConnectToServerAsyncTask equiparAT = new ConnectToServerAsyncTask();
        equiparAT.execute(new Connect_Holder("licencias.php", "op=comprar_skin&id_franquicia="+h.id_franquicia, 2, null, rComprar));
    }

    /**
     * Marks a franchise as equipped. With localonly false it first sends an equip request and the
     * update runs through rEquipar; with true the update runs immediately.
     */
    private void loadEquipar(final int id_franquicia, boolean localonly)
    {
        Runnable rEquipar = new Runnable()
        {
            public void run()
            {
                if(!ErrorManager.isError(receivedData))
                {
                    Iterator it = Config.config_todos_equipos.entrySet().iterator();

                    while(it.hasNext())
                    {
                        Map.Entry<String, Equipo> e = (Map.Entry<String, Equipo>)it.next();
                        Equipo franquicia = e.getValue();

                        // Exactly the matching id becomes equipped and only the previous equipped
                        // entry drops to equipable. Example: A equipped, B equipable, C locked;
                        // equipping B leaves B equipped, A equipable, C locked.
                        if(franquicia.id_franquicia==id_franquicia)
                            franquicia.estado = EQUIPADO;
                        else
                            franquicia.estado = franquicia.estado==EQUIPADO? EQUIPABLE: franquicia.estado;
                    }

                    // The user's franchise id must be set before loadResources and the colour
                    // reset, because both work from the current franchise.
                    UserManager.getInstance().getUser().setFranchiseId(id_franquicia);
                    Functions.resetPersonlizedColor();

                    populateList();
                    loadResources();
                    setCabeceraLayout();
                    // Other screens are told through EventBus to recolour their tab bar for the
                    // new franchise.
                    EventBus.getDefault().post(new UpdateTabbarColor());
                }
            }
        };

        if(localonly)
        {
            rEquipar.run();
        }
        else
        {
            ConnectToServerAsyncTask equiparAT = new ConnectToServerAsyncTask();
            equiparAT.execute(new Connect_Holder("licencias.php", "op=equipar&id_franquicia="+id_franquicia, 2, null, rEquipar));
        }
    }

    /**
     * Rebuilds the adapter list from the shared map and asks the grid to redraw.
     */
    private void populateList()
    {
        franAdapter.add();
        franAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the adapter position of the franchise with id 9997 to a grid child by subtracting the
     * first visible position. GridView.getChildAt gives null when that position is not currently
     * on screen.
     */
    public View getFantasyTeamViewFromGrid()
    {
        View vFantasyTeam = null;
        int fantasyTeamPosition = franAdapter.getFantasyTeamPosition();
        vFantasyTeam = gv.getChildAt(fantasyTeamPosition - gv.getFirstVisiblePosition());

        return vFantasyTeam;
    }

    /**
     * Follows the greenrobot EventBus onEventMainThread naming, so for a registered subscriber it
     * runs on the main thread. It closes the purchase layer when an OnConnectItemClick event is
     * posted.
     */
    public void onEventMainThread(OnConnectItemClick onConnectItemClick)
    {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_comprar_equipo));
    }

    /**
     * Feeds the purchase layer's horizontal strip with one PlayerView per footballer.
     */
    private class FootballerAdapter extends BaseAdapter
    {
        private List<Footballer> list;

        public FootballerAdapter()
        {
            list = new ArrayList<Footballer>();
        }

        public void clear()
        {
            list.clear();
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Footballer getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int id)
        {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // Reuses the recycled view and its tagged holder when one is passed in, and inflates a
            // new PlayerView only otherwise.
            Footballer footballer = list.get(position); ViewHolder vh;

            if(view==null)
            {
                vh = new ViewHolder();
                LayoutInflater inflate = LayoutInflater.from(getActivity());
                view = inflate.inflate(R.layout.item_club_shop_jugadores, parent, false);
                vh.item_club_shop_jugadores_jv_jugador = (PlayerView) view;
                view.setTag(vh);
            }
            else
                vh = (ViewHolder) view.getTag();

            vh.item_club_shop_jugadores_jv_jugador.drawPlayer(footballer, false, footballer.getRealTeamId());

            return view;
        }

        /**
         * A null map leaves the current list untouched. Otherwise the list is replaced by the
         * map's values and sorted with Functions.PositionComparator, since HashMap order is not
         * defined.
         */
        public void add(HashMap<String, Footballer> footballers)
        {
            if(footballers != null)
            {
                clear();

                for(Map.Entry<String, Footballer> entry: footballers.entrySet())
                {
                    list.add(entry.getValue());
                }

                Collections.sort(list, new Functions.PositionComparator());
            }
        }

        private class ViewHolder
        {
            PlayerView item_club_shop_jugadores_jv_jugador;
        }
    }

    /**
     * Supplies the franchise grid; each cell is drawn from a Holder snapshot of one
     * Config.config_todos_equipos entry.
     */
    private class FranAdapter extends BaseAdapter
    {
        private List<Holder> list;

        public FranAdapter()
        {
            list = new ArrayList<Holder>();
        }

        public void clear()
        {
            list.clear();
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Holder getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int id)
        {
            return 0;
        }

        /**
         * Returns the index of the first Holder whose id is 9997, or 0 when none matches, so the
         * caller cannot tell a match at index 0 from no match.
         */
        public int getFantasyTeamPosition()
        {
            int position = 0;

            for (int i = 0; i < list.size(); i++)
            {
                Holder currentFranchise = list.get(i);

                if (currentFranchise.id_franquicia == 9997)
                {
                    position = i;
                    break;
                }
            }

            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            final Holder h = list.get(position); ViewHolder vh;

            if(view==null)
            {
                vh = new ViewHolder();
                LayoutInflater inflate = LayoutInflater.from(getActivity());
                view = inflate.inflate(R.layout.item_club_shop, parent, false);
                vh.item_club_shop_iv_escudo = (ImageView)view.findViewById(R.id.item_club_shop_iv_escudo);
                vh.item_club_shop_iv_status = (ImageView)view.findViewById(R.id.item_club_shop_iv_status);
                vh.item_club_shop_tv_equipar = (TextView)view.findViewById(R.id.item_club_shop_tv_equipar);
                vh.item_club_shop_tv_nombre = (TextView)view.findViewById(R.id.item_club_shop_tv_nombre);
                view.setTag(vh);
            }
            else
                vh = (ViewHolder)view.getTag();

            vh.item_club_shop_tv_nombre.setText(h.nombre);

            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(h.id_franquicia)), vh.item_club_shop_iv_escudo);

            // Every branch resets the click listeners it does not use, because recycled cell views
            // keep listeners set for an earlier franchise.
            if(h.estado==BLOQUEADO)
            {
                vh.item_club_shop_iv_status.setImageResource(R.drawable.celda_clubshop_off);
                vh.item_club_shop_tv_equipar.setVisibility(View.GONE);
                vh.item_club_shop_tv_equipar.setOnClickListener(null);
                vh.item_club_shop_iv_status.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        loadClubShop(h);
                    }
                });
            }
            else if(EQUIPABLE==h.estado)
            {
                vh.item_club_shop_iv_status.setImageResource(R.drawable.celda_clubshop_off);
                vh.item_club_shop_iv_status.setOnClickListener(null);
                vh.item_club_shop_tv_equipar.setVisibility(View.VISIBLE);
                vh.item_club_shop_tv_equipar.setText(Lang.get("licencias", "equipar"));
                vh.item_club_shop_tv_equipar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        loadEquipar(h.id_franquicia, false);
                    }
                });
            }
            else
            {
                vh.item_club_shop_iv_status.setImageResource(R.drawable.celda_clubshop_on);
                vh.item_club_shop_iv_status.setOnClickListener(null);
                vh.item_club_shop_tv_equipar.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Always clears first, so a null or empty config map leaves the grid empty instead of
         * showing stale cells.
         */
        public void add()
        {
            clear();

            if(Config.config_todos_equipos != null && Config.config_todos_equipos.size() != 0)
            {
                Iterator it = Config.config_todos_equipos.entrySet().iterator();

                while(it.hasNext())
                {
                    Map.Entry<String, Equipo> e = (Map.Entry<String, Equipo>)it.next();
                    Holder h = new Holder();
                    Equipo franquicia = e.getValue();

                    // Entries flagged with no_confeccion equal to 1, or in the not-available
                    // state, never reach the grid.
                    if(franquicia.no_confeccion==1 || franquicia.estado==NO_DISPONIBLE)
                        continue;

                    // Franchises with an id of 10000 or more show the user's own team name instead
                    // of the configured name.
                    if(franquicia.id_franquicia >= 10000)
                        h.nombre = UserManager.getInstance().getUser().getTeamName();
                    else
                        h.nombre = franquicia.nombre;

                    h.descuento = franquicia.descuento;
                    h.coste_escudos = franquicia.coste_escudos;
                    h.orden = franquicia.orden;
                    h.estado = franquicia.estado;
                    h.id_franquicia = franquicia.id_franquicia;
                    h.descripcion = franquicia.descripcion;
                    h.footballers = franquicia.footballers;
                    list.add(h);
                }

                // Sorted by orden, because the map's iteration order is not defined.
                Collections.sort(list);
            }
        }

        /**
         * Copies the fields the grid and purchase layer need. estado is a copy, so the state
         * changes in buySkin and loadEquipar reach the grid only through the next populateList.
         */
        public class Holder implements Comparable<Holder>
        {
            String nombre;
            int descuento;
            int coste_escudos;
            int estado;
            int orden;
            int id_franquicia;
            String descripcion;
            HashMap<String, Footballer> footballers;

            @Override
            public int compareTo(Holder another)
            {
                // Sorts ascending by orden: orders 3 and 5 give -2, so the entry with 3 comes
                // first.
                return (this.orden - another.orden);
            }
        }

        private class ViewHolder
        {
            ImageView item_club_shop_iv_escudo;
            ImageView item_club_shop_iv_status;
            TextView item_club_shop_tv_equipar;
            TextView item_club_shop_tv_nombre;
        }
    }
}
