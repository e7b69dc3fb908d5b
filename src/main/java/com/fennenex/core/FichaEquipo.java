/*
 * Fragment that shows a team sheet for either the signed-in user or a rival, split into three
 * tabs: general, players and equipment. After the activity is created it reads its arguments, asks
 * the server for "Users/getData", and on success inflates its own layer and fills the header, tab
 * texts, listeners and the selected tab from the JSON kept in receivedData. The `actual` field
 * records which tab is showing, and the four position adapters hold the players tab's grids. The
 * onEvent handlers change what is already shown: they refresh the cash text, rebuild the players
 * tab, or store a new bottle count in the cached JSON.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.adapters.FichaEquipoEquipamientosAdapter;
import com.fennenex.adapters.FichaEquipoRosterPlayersAdapter;
import com.fennenex.busevents.lineup.UpdateLineUpNumBottles;
import com.fennenex.busevents.teamfile.UpdateTeamFileCash;
import com.fennenex.busevents.teamfile.UpdateTeamFileRoster;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Equipment;
import com.fennenex.data.Lang;
import com.fennenex.data.Match;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.ExpandableHeightGridView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each tab loader clears the shared tab container and inflates its own content, so only one tab's
 * views exist at a time.
 */
public class FichaEquipo extends CommonFragment {
    /**
     * The tab constants double as child positions in the ficha_de_equipo_tabs strip, because
     * setTabActive compares them with the child index; the strip order must match 0, 1 and 2.
     */
    public static final int GENERAL = 0;
    public static final int JUGADORES = 1;
    public static final int EQUIPAMIENTOS = 2;

    /**
     * Stays null until the server response has been turned into a view, so the event handlers
     * check it and return early before then.
     */
    private LinearLayout parent;
    /**
     * Chooses the data source for each tab: the server response for a rival, or the local
     * UserManager user and its roster for the own team.
     */
    private boolean rival = false;
    /**
     * Holds the tab currently shown; it is set from the arguments and then by each loader, and
     * decides which tab loadCurrentSection opens and whether a roster event rebuilds anything.
     */
    private int actual;

    /**
     * This franchise id picks the header background, the shield and the challenge button image,
     * and is sent to the server for a rival.
     */
    private int id_franquicia;
    private String server;
    private int userId;

    /**
     * These adapters are recreated on every call to loadJugadores and then filled by
     * addRostermanagerPlayers.
     */
    private FichaEquipoRosterPlayersAdapter jugAdapterDelanteros;
    private FichaEquipoRosterPlayersAdapter jugAdapterMedios;
    private FichaEquipoRosterPlayersAdapter jugAdapterDefensas;
    private FichaEquipoRosterPlayersAdapter jugAdapterPorteros;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only an empty placeholder is returned here; the real sheet is inflated later and handed
        // to miInterfaz as a layer.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments must be read first, because the request parameters built in loadDatos
        // depend on rival, userId, id_franquicia and server.
        loadDataFromBundle();
        loadDatos();
    }

    @Override
    public boolean isFullScreenFragment(){
        // The fragment counts as full screen only while the top layer carries the id that
        // loadInflatedView gave to the sheet.
        return miInterfaz.getLastLayer().getId()== LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo);
    }

    @Override
    public boolean hasTransparencies(){
        return false;
    }

    /**
     * Missing arguments are replaced by an empty Bundle, so every field falls back to its default:
     * the general tab, the own team, and the signed-in user's franchise.
     */
    private void loadDataFromBundle(){
        // Cargamos datos
        Bundle b = getArguments();
        if(b == null)
            b = new Bundle();

        actual = b.getInt("actual", GENERAL);
        rival = b.getBoolean("rival", false);
        id_franquicia = b.getInt("id_franquicia", UserManager.getInstance().getUser().getFranchiseId());
        // Without the key, getInt gives 0 and getString gives null; the id and the server are sent
        // only in the rival request and used by the challenge button.
        userId = b.containsKey("id")? b.getInt("id") : b.getInt("id");
        server = b.containsKey("server")? b.getString("server") : b.getString("server");
    }

    private void loadDatos(){
        // Runs after the request finishes: an error in receivedData closes the fragment, otherwise
        // the whole sheet is built from it.
        Runnable rDatos = new Runnable() {
            @Override
            public void run() {
                if(ErrorManager.isError(receivedData))
                    miInterfaz.finishFragment();
                else
                    loadFichaEquipoView();
            }
        };

        ConnectToServerAsyncTask datosAT = new ConnectToServerAsyncTask();
        // The own team sends no extra parameters, while a rival request adds the user id, the
        // franchise id and the server; rError is the callback used on failure.
        datosAT.execute(new Connect_Holder("Users/getData",
                rival? "&id_usuario="+ userId +"&id_franquicia="+ id_franquicia +"&server="+ server : "",
                2, rError, rDatos));
    }

    /**
     * The cash shown here is read from the UserManager user, not from receivedData, and the text
     * is found only while the general tab is inflated.
     */
    public void onEvent(UpdateTeamFileCash updateTeamFileCash) {
        if (parent == null) return;
        TextView cashTv = parent.findViewById(R.id.item_ficha_de_equipo_general_cash_num);

        if (cashTv != null)
            cashTv.setText("" + Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
    }

    /**
     * The players tab is rebuilt only when it is the one showing; otherwise the next click on that
     * tab loads fresh data anyway.
     */
    public void onEvent(UpdateTeamFileRoster updateTeamFileRoster) {
        if (parent == null) return;
        if (actual == JUGADORES)
            loadJugadores();
    }

    /**
     * Writes the new count under Users.usuario.manten_ef in the cached response, so later reads of
     * receivedData see it; a JSON failure is only printed.
     */
    public void onEvent(UpdateLineUpNumBottles updateLineUpNumBottles) {
        int amountOfBottle = updateLineUpNumBottles.getAmountOfBottle();

        try {
            receivedData.getJSONObject("Users").getJSONObject("usuario").put("manten_ef", amountOfBottle);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        if (parent == null) return;
    }

    /**
     * The order matters: the layer must exist before the header is filled, and the tabs need their
     * texts and listeners before loadCurrentSection marks one as active.
     */
    private void loadFichaEquipoView(){
        loadInflatedView();
        initializeHeaderViews();
        loadTextos();
        setListeners();
        loadCurrentSection();
    }

    private void loadInflatedView(){
        // If inflation fails the fragment is closed; otherwise the layer gets a fixed id and is
        // pushed through miInterfaz.
        parent = (LinearLayout) Layer.inflar(getActivity(), R.layout.ficha_de_equipo, miInterfaz.getParentViewContainer(), false);

        if(parent == null)
            miInterfaz.finishFragment();
        else {
            // The close button, the challenge button and isFullScreenFragment all find this layer
            // again through this id.
            parent.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
            miInterfaz.setLayer(parent);
        }
    }

    private void loadCurrentSection(){
        // A value other than the three constants loads no tab content.
        switch(actual){
            case GENERAL:
                loadGeneral();
                break;
            case JUGADORES:
                loadJugadores();
                break;
            case EQUIPAMIENTOS:
                loadEquipamientos();
                break;
        }
    }

    private void initializeHeaderViews(){
        // Pinto el fondo del botón de cerrar con el color personalizado
        ImageView topBar = parent.findViewById(R.id.ficha_de_equipo_iv_close);
        // The close icon is first given the franchise colour as its drawable, then tinted white
        // with the line overlay drawable.
        topBar.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
        ImageUtils.setTint(
                topBar,
                Color.WHITE,
                R.drawable.lineas_top_left_popup_contenido
        );

        // Cargo la imagen de fondo de la cabecera de acuerdo con la franquicia
        ImageView headerBg = parent.findViewById(R.id.ficha_de_equipo_iv_headerbg);
        // Only franchise ids below 10000 get a downloaded header background; other ids keep
        // whatever the layout defines.
        if(id_franquicia < 10000)
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_fichaequipo_"+ id_franquicia +".jpg"), headerBg);

        // Cargo el escudo
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(id_franquicia)),
                ((ImageView) parent.findViewById(R.id.ficha_de_equipo_shield)));

        // Cargo los datos de la división (si hay)
        if(LeaguesInfo.getInstance().hasLeagueInfo() && LeaguesInfo.getInstance().isUserTakingPart() && !LeaguesInfo.getInstance().isFinished()
                && LeaguesInfo.getInstance().getUserDivision() > -1){
            ((ImageView) parent.findViewById(R.id.ficha_equipo_iv_teamdivision)).setImageResource(Functions.getImgResIdFromDivision(LeaguesInfo.getInstance().getUserDivision()));
            ((TextView) parent.findViewById(R.id.ficha_de_equipo_tv_teamdivision)).setText(LeaguesInfo.getInstance().getUserDivision() +" "+ Lang.get("liga", "division"));
        }
        else
            parent.findViewById(R.id.ficha_equipo_header_division_container).setVisibility(View.INVISIBLE);

        // Doy color a los valores recibidos
        ((TextView) parent.findViewById(R.id.ficha_de_equipo_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor(getActivity()));

        // Pinto el ribete del nombre de equipo de un color
        ImageView ribeteNombreEquipo = parent.findViewById(R.id.ficha_equipo_header_ribete_nombreequipo);
        // The name ribbon is tinted through a mask drawable, unlike the close icon, which is given
        // a fixed colour.
        ImageUtils.setTint(ribeteNombreEquipo, R.drawable.nombre_fichaequipo, R.drawable.nombre_fichaequipo_mask);

        // Ocultamos información no necesaria de reputación según la liga del año anterior
        int lastYearLeagueCategory = UserManager.getInstance().getUser().getLeagueCategory();

        // Muestro los datos de liga y medalla según el año anterior
        if(lastYearLeagueCategory > 0) {
            parent.findViewById(R.id.ficha_equipo_header_iv_bg_nombre_usuario).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.ficha_equipo_header_iv_nombre_usuario_medal).setVisibility(View.VISIBLE);

            ((ImageView) parent.findViewById(R.id.ficha_equipo_header_iv_nombre_usuario_medal)).setImageResource(Functions.getReputationMedalResId(lastYearLeagueCategory));
        }
        else {
            parent.findViewById(R.id.ficha_equipo_header_iv_bg_nombre_usuario).setVisibility(View.GONE);
            parent.findViewById(R.id.ficha_equipo_header_iv_nombre_usuario_medal).setVisibility(View.GONE);
        }
    }

    private void loadTextos(){
        // Textos comunes
        ((TextView) parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_general).findViewById(R.id.text)).setText(Lang.get("comun", "general"));
        ((TextView) parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_jugadores).findViewById(R.id.text)).setText(Lang.get("comun", "jugadores"));
        ((TextView) parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_equipamientos).findViewById(R.id.text)).setText(Lang.get("comun", "equipamientos"));

        // Textos cabecera
        ((TextView) parent.findViewById(R.id.ficha_equipo_header_tv_teamvalue_title)).setText(Lang.get("comun", "team_value"));
        // A rival's team value is never shown and is replaced by "---"; for the own team the
        // response's team_value is formatted.
        String teamValue = rival? "---" : Functions.formatNumber(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getInt("team_value").toInt());
        ((TextView) parent.findViewById(R.id.ficha_de_equipo_tv_teamvalue)).setText(teamValue);
        ((TextView) parent.findViewById(R.id.ficha_equipo_header_tv_nombreequipo)).setText(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getString("nombre_equipo").toString());
        ((TextView) parent.findViewById(R.id.ficha_equipo_header_tv_nombreusuario)).setText(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getString("nombre").toString());
    }

    private void setListeners(){
        // Each tab button calls its loader directly, so a click rebuilds that tab even when it is
        // already showing.
        parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_general).findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGeneral();
            }
        });

        parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_jugadores).findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadJugadores();
            }
        });

        parent.findViewById(R.id.ficha_equipo_tabs_rl_tab_equipamientos).findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEquipamientos();
            }
        });

        parent.findViewById(R.id.ficha_de_equipo_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layer is removed before the fragment finishes so the sheet does not stay on
                // screen.
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
                miInterfaz.finishFragment();
            }
        });
    }

    /**
     * The active tab gets the franchise colour on its bar and dark text, while the others get a
     * grey bar and lighter text; all children are restyled on each call.
     */
    private void setTabActive(int tabId){
        LinearLayout ll = parent.findViewById(R.id.ficha_de_equipo_tabs);
        for(int i = 0; i < ll.getChildCount(); i++){
            if(i == tabId){
                ll.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Functions.getPersonalizedColor(parent.getContext()));
                ((TextView) ll.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#333333"));
            }
            else{
                ll.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Color.parseColor("#C5C5C5"));
                ((TextView) ll.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    private void loadGeneral(){
        // Setting actual here keeps it correct when the tab is opened from a button rather than
        // from the arguments.
        actual = GENERAL;
        setTabActive(actual);

        LinearLayout container = parent.findViewById(R.id.inc_ficha_de_equipo_ll_tabcontainer);

        if(container != null){
            // The previous tab's views are removed first, so switching tabs never stacks content.
            container.removeAllViews();
            View general = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_general, container, false);

            if(general != null){
                // Obtenemos información de jugador en ambos formatos
                JSONObject jUser = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").toJSONObject();
                User user = UserManager.getInstance().getGson().fromJson(Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").toJSONObject().toString(), User.class);

                // Establecemos número de nivel de usuario
                TextView levelTitle = general.findViewById(R.id.item_ficha_de_equipo_general_level_title);
                levelTitle.setText(Lang.get("comun", "nivel"));
                levelTitle.setTextColor(Functions.getPersonalizedColor(getActivity()));
                ((TextView) general.findViewById(R.id.item_ficha_de_equipo_general_level_number)).setText(Data.getInstance(jUser).getString("nivel").toString());

                TextView areaFinancieraTitle = general.findViewById(R.id.item_ficha_de_equipo_general_tv_areafinanciera_title);
                areaFinancieraTitle.setText(Lang.get("ficha_equipo", "area_financiera"));
                areaFinancieraTitle.setTextColor(Functions.getPersonalizedColor(getActivity()));

                ((TextView) general.findViewById(R.id.item_ficha_de_equipo_general_tv_areafinanciera_conseguirmas)).setText(Lang.get("ficha_equipo", "conseguir_mas"));

                ((TextView) general.findViewById(R.id.item_ficha_de_equipo_general_cash_tv)).setText(Lang.get("comun", "cash"));
                ((TextView) general.findViewById(R.id.item_ficha_de_equipo_general_cash_num)).setText(""+Functions.formatNumber(Data.getInstance(jUser).getInt("presupuesto").toInt()));

                // Ocultamos botón retar
                if(!rival){
                    general.findViewById(R.id.ficha_de_equipo_rl_retar).setVisibility(View.GONE);
                    general.findViewById(R.id.item_ficha_de_equipo_general_iv_areafinanciera_conseguirmas).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.COINS));
                        }
                    });
                }
                else{
                    general.findViewById(R.id.item_ficha_de_equipo_general_rl_areafinanciera_conseguirmas_btn).setVisibility(View.GONE);

                    general.findViewById(R.id.ficha_de_equipo_rl_retar).setVisibility(View.VISIBLE);
                    ((TextView) general.findViewById(R.id.ficha_de_equipo_tv_retar)).setText(Lang.get("retos", "retar"));
                    ((TextView) general.findViewById(R.id.ficha_de_equipo_tv_retar_energy_price)).setText(""+Config.config_reto_coste_energia);

                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.button_details_"+id_franquicia+".png"),
                            (ImageView) general.findViewById(R.id.ficha_de_equipo_iv_retar));

                    general.findViewById(R.id.ficha_de_equipo_iv_retar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The challenge starts a match against this rival's userId on the
                            // server given in the response, then closes the sheet the same way the
                            // close button does.
                            Match match = new Match(miInterfaz, new ConnectToServerAsyncTask());
                            match.process(userId, Data.getInstance(jUser).getString("server").toString(), null, false);
                            miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
                            miInterfaz.finishFragment();
                        }
                    });
                }

                // Obtenemos el planeta del usuario y obtenemos el id para la imagen correspondiente
                Planet planet = Config.planetsManager.getPlanet(user.getPlanetId());

                String resourceName = planet.getPlanetImage().get();
                int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);

                // Cargamos la imagen correspondiente
                ((ImageView) general.findViewById(R.id.item_ficha_de_equipo_general_iv_planet)).setImageResource(resourceId);

                container.addView(general);
            }
        }
    }

    private void loadJugadores(){
        // The adapters are built again on each call, so a rebuild from the roster event starts
        // from new instances instead of the previous contents.
        actual = JUGADORES;
        setTabActive(actual);

        jugAdapterDelanteros = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.FORWARD);
        jugAdapterMedios = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.MIDFIELDER);
        jugAdapterDefensas = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.DEFENSE);
        jugAdapterPorteros = new FichaEquipoRosterPlayersAdapter(this, miInterfaz, id_franquicia, rival, PositionType.GOALKEEPER);

        LinearLayout container = parent.findViewById(R.id.inc_ficha_de_equipo_ll_tabcontainer);

        if(container != null){
            container.removeAllViews();
            View jugadores = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_jugadores, container, false);

            if(jugadores != null){
                int misJugadores;
                int maxNumberOfPlayers;

                if(rival) {
                    // A rival's count is the length of its plantilla array, and its slot total is
                    // the larger of that count and the configured maximum, so a rival can never
                    // appear over capacity: 27 players with a maximum of 25 gives 27/27.
                    misJugadores = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getJSONArray("plantilla").toJSONArray().length();
                    maxNumberOfPlayers = (misJugadores >= Config.config_max_jugadores_plantilla)? misJugadores : Config.config_max_jugadores_plantilla;
                }
                else{
                    // The own team uses the local roster's count and its own slot limit, which can
                    // be lower than the count.
                    misJugadores = UserManager.getInstance().getUser().getRoster().getFootballersCount();
                    maxNumberOfPlayers = UserManager.getInstance().getUser().getRoster().getMaxNumberOfFootballersInRoster();
                }

                final String colorSuffix = "</font>";
                String playersColor;

                // Over capacity the player count turns red; otherwise the franchise colour is
                // written as six hex digits with the alpha dropped by the mask, so 0xFF1E88E5
                // becomes "#1E88E5".
                if(misJugadores > maxNumberOfPlayers) {
                    playersColor = "#ff0000";
                }
                else {
                    int franchiseColor = Functions.getPersonalizedColor(getActivity());
                    playersColor = String.format("#%06X", (0xFFFFFF & franchiseColor));
                }

                String playersColorPrefix = String.format("<font color='%s'>", playersColor);

                String slotColorPrefix = "<font color='#808080'>";

                // With 20 players, 25 slots and the colour above, this builds "<LABEL>: <font
                // color='#1E88E5'>20</font> - SLOTS: <font color='#808080'>25</font>", which
                // Html.fromHtml renders as coloured text.
                String footballersCountInfo = String.format(
                        Locale.getDefault(),
                        "%s: %s%d%s - %s: %s%d%s",
                        Lang.get("comun", "jugadores").toUpperCase(),
                        playersColorPrefix,
                        misJugadores,
                        colorSuffix,
                        "SLOTS",
                        slotColorPrefix,
                        maxNumberOfPlayers,
                        colorSuffix
                );

                ((TextView) jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_tv_total_plantilla))
                        .setText(Html.fromHtml(footballersCountInfo));

                // Gestiono jugadores...
                if(rival) {
                    // Obtengo la plantilla del usuario de JSONArray
                    JSONArray jRoster = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getJSONArray("plantilla").toJSONArray();
                    // For a rival, each JSON entry of plantilla is parsed by Gson into a
                    // Footballer, and the list is wrapped in a Roster so that both cases share
                    // addRostermanagerPlayers.
                    final Gson gson = new GsonBuilder().create();
                    List<Footballer> footballers = new ArrayList<>();

                    // Mapeo jugadores JSONObject a Footballers
                    for(int i = 0; i < jRoster.length(); i++) {
                        JSONObject jFootballer = Data.getInstance(jRoster).getJSONObject(i).toJSONObject();
                        Footballer footballer = gson.fromJson(jFootballer.toString(), Footballer.class);

                        footballers.add(footballer);
                    }

                    // Creo una plantilla y la añado a los adaptadores
                    addRostermanagerPlayers(new Roster(footballers));
                }
                else {
                    addRostermanagerPlayers(UserManager.getInstance().getUser().getRoster());
                }

                // Cargo contadores
                ((TextView) jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_delanteros_title_num)).setText(""+ jugAdapterDelanteros.getPlayersShowingCount());
                ((TextView) jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_medios_title_num)).setText(""+ jugAdapterMedios.getPlayersShowingCount());
                ((TextView) jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_defensas_title_num)).setText(""+ jugAdapterDefensas.getPlayersShowingCount());
                ((TextView) jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_porteros_title_num)).setText(""+ jugAdapterPorteros.getPlayersShowingCount());

                ExpandableHeightGridView gridViewDelanteros = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_delanteros);
                ExpandableHeightGridView gridViewMedios = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_medios);
                ExpandableHeightGridView gridViewDefensas = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_defensas);
                ExpandableHeightGridView gridViewPorteros = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_gv_porteros);

                gridViewDelanteros.setExpanded(true);
                gridViewMedios.setExpanded(true);
                gridViewDefensas.setExpanded(true);
                gridViewPorteros.setExpanded(true);

                gridViewDelanteros.setAdapter(jugAdapterDelanteros);

                gridViewMedios.setAdapter(jugAdapterMedios);

                gridViewDefensas.setAdapter(jugAdapterDefensas);

                gridViewPorteros.setAdapter(jugAdapterPorteros);

                TextView delanterosTitle = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_delanteros_title);
                delanterosTitle.setText(Lang.get("comun","delanteros"));

                TextView mediosTitle = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_medios_title);
                mediosTitle.setText(Lang.get("comun","medios"));

                TextView defensasTitle = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_defensas_title);
                defensasTitle.setText(Lang.get("comun","defensas"));

                TextView porterosTitle = jugadores.findViewById(R.id.item_ficha_de_equipo_jugadores_porteros_title);
                porterosTitle.setText(Lang.get("comun","porteros"));

                container.addView(jugadores);
            }
        }
    }

    /**
     * Each position adapter gets its own players, but every adapter receives the same best-player
     * id, taken from the whole roster rather than from that position.
     */
    private void addRostermanagerPlayers(Roster roster) {
        jugAdapterDelanteros.add(roster.getFootballersByPosition(PositionType.FORWARD));
        jugAdapterDelanteros.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());

        jugAdapterMedios.add(roster.getFootballersByPosition(PositionType.MIDFIELDER));
        jugAdapterMedios.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());

        jugAdapterDefensas.add(roster.getFootballersByPosition(PositionType.DEFENSE));
        jugAdapterDefensas.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());

        jugAdapterPorteros.add(roster.getFootballersByPosition(PositionType.GOALKEEPER));
        jugAdapterPorteros.setBestPlayerId(roster.getMaxPlayerValueFootballer().getId());
    }

    private void loadEquipamientos(){
        // A rival gets only a "not allowed" notice; the own team gets either a "no equipment"
        // notice or the list.
        actual = EQUIPAMIENTOS;
        setTabActive(actual);

        LinearLayout container = parent.findViewById(R.id.inc_ficha_de_equipo_ll_tabcontainer);

        if(container != null){
            container.removeAllViews();

            if(rival){
                View v = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_equipamientos_rival, container, false);

                if(v != null){
                    ((TextView) v.findViewById(R.id.item_ficha_de_equipo_equipamientos_rival_tv)).setText(Lang.get("ficha_equipo", "no_permitido"));

                    container.addView(v);
                }
            }
            else{
                // An empty equipamientos array reuses the rival layout with the forbidden icon
                // hidden and a different message.
                JSONArray equipamientos = Data.getInstance(receivedData).getJSONObject("Users").getJSONObject("usuario").getJSONArray("equipamientos").toJSONArray();
                if(equipamientos.length() == 0){
                    View v = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_equipamientos_rival, container, false);

                    if(v != null){
                        v.findViewById(R.id.item_ficha_de_equipo_equipamientos_rival_iv_prohibido).setVisibility(View.GONE);
                        ((TextView) v.findViewById(R.id.item_ficha_de_equipo_equipamientos_rival_tv)).setText(Lang.get("ficha_equipo", "no_equipamientos"));

                        container.addView(v);
                    }
                }
                else{
                    View eq = Layer.inflar(getActivity(), R.layout.item_ficha_de_equipo_equipamientos, container, false);

                    if(eq != null){
                        // The equipment view is attached first; the list inside it is filled
                        // afterwards.
                        container.addView(eq);

                        final LinkedList<Equipment> equipmentList = new LinkedList<>();

                        final Gson gson = new GsonBuilder().create();

                        // Convertir la lista de equipamientos de JSONArray a LinkedList<Equipment>
                        for(int i = 0; i < equipamientos.length(); i++) {
                            // Each array entry is turned back into a JSON string and parsed by
                            // Gson into an Equipment, keeping the server's order.
                            final JSONObject currentEquipmentJson = equipamientos.optJSONObject(i);
                            final Equipment currentEquipment = gson.fromJson(currentEquipmentJson.toString(), Equipment.class);

                            equipmentList.add(currentEquipment);
                        }

                        // Obtener la lista de equipamientos de los usuarios
                        final ListView equipmentListView = eq.findViewById(R.id.item_ficha_de_equipo_equipamientos_lv);
                        final FichaEquipoEquipamientosAdapter equipmentAdapter = new FichaEquipoEquipamientosAdapter(this, equipmentList, Config.cdn);
                        final View footerView = Layer.inflar(getActivity(), R.layout.footer_ficha_equipo_equipments, equipmentListView, false);

                        if(footerView != null) {
                            ((TextView) footerView.findViewById(R.id.footer_ficha_equipo_equipments_title)).setText(Lang.get("retos", "total_bonus_equipamientos"));

                            final TextView totalEquipmentBonusTv = footerView.findViewById(R.id.footer_ficha_equipo_equipments_total);
                            totalEquipmentBonusTv.setTextColor(Functions.getPersonalizedColor(getActivity()));
                            // The footer total is worked out before the adapter is set, from the
                            // same parsed list that the adapter shows.
                            totalEquipmentBonusTv.setText("" + loadTotalBonusEquipment(equipmentList));

                            // The footer is added before setAdapter, as ListView requires on older
                            // Android versions, and the false argument makes it not selectable.
                            equipmentListView.addFooterView(footerView, null, false);
                        }

                        // Establecer el adaptador en la lista de equipamientos
                        equipmentListView.setAdapter(equipmentAdapter);
                    }
                }
            }
        }
    }

    /**
     * For each piece of equipment, its team value is added once for every called-up footballer
     * whose position matches it, or for every called-up footballer when its position is ALL. For
     * example, a DEFENSE item worth 5 with 4 called-up defenders gives 20, and an ALL item worth 2
     * with 11 called-up players gives 22, so the total is 42. The roster is always the signed-in
     * user's roster.
     */
    private int loadTotalBonusEquipment(LinkedList<Equipment> equipmentList) {
        final Roster roster = UserManager.getInstance().getUser().getRoster();
        int sumaEquipment = 0;

        // Only footballers with CALLED_UP status count; with none, every item adds 0.
        List<Footballer> footballers = roster.getFootballersByStatus(StatusType.CALLED_UP);

        for(Equipment currentEquipment : equipmentList) {
            int totalBonusForCurrentEquipmentPosition = 0;

            for (Footballer footballer : footballers) {
                final PositionType equipmentPosition = currentEquipment.getPositionType();
                // ALL matches every position, so an ALL item is counted once for each called-up
                // footballer.
                final boolean hasSamePosition = (PositionType.ALL == equipmentPosition) || (footballer.getPositionType() == equipmentPosition);

                if(hasSamePosition) {
                    totalBonusForCurrentEquipmentPosition += currentEquipment.getTeamValue();
                }
            }

            sumaEquipment += totalBonusForCurrentEquipmentPosition;
        }

        return sumaEquipment;
    }
}
