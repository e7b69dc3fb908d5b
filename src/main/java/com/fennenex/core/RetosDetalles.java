/*
 * A non-fullscreen fragment that shows one record from the JSON string passed under EXTRA_DATA. It
 * shows name and team value texts, a franchise shield, and a TerrenoView loaded with a roster
 * parsed by Gson from "plantilla". It also shows a grid of "equipamientos" in a panel whose height
 * is animated between a folded and an unfolded size. Both panel heights and the roster load wait
 * for layout through post(). Of the TerrenoView.ITerreno callbacks, only launchFichaJugador does
 * work; it opens a player profile. Destroying the view posts UpdateTournamentsDisableBack on the
 * default EventBus.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.adapters.DetallesEquipAdapter;
import com.fennenex.busevents.tournaments.UpdateTournamentsDisableBack;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.TerrenoView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetosDetalles extends CommonFragment implements TerrenoView.ITerreno{

    /**
     * The duration is in milliseconds for the panel height animation; the arrow rotation runs for
     * half of it, 250 ms.
     */
    private static final int FOLD_DURATION = 500;
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_LOCAL = "extra_local";

    private Views vw;
    private DetallesEquipAdapter equipAdapter;
    /**
     * The parsed EXTRA_DATA record. Keys read from it are nombre, team_value, id_franquicia,
     * plantilla and equipamientos.
     */
    private JSONObject data;
    /**
     * These are the panel heights in pixels for the unfolded and folded states. They stay 0 until
     * the posted runnable in onActivityCreated measures the views.
     */
    private int hf, hi;
    /**
     * This flag changes only when a fold or unfold animation ends, so a tap during an animation
     * picks its direction from the state before that animation started.
     */
    private boolean isUnfold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.retos_detalles, container, false);
    }

    @Override
    public void onDestroyView() {
        // The event is posted before the superclass tears the view down.
        EventBus.getDefault().post(new UpdateTournamentsDisableBack());
        super.onDestroyView();
    }

    //region onCreate methods

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views wraps the root view so that children are looked up by id through vw.get().
        vw = new Views(getView());

        equipAdapter = new DetallesEquipAdapter();

        Bundle b = getArguments();

        if(b==null) miInterfaz.finishFragment();

        data = null;

        // EXTRA_DATA must hold a JSON object string; if parsing throws, the fragment asks
        // miInterfaz to finish it.
        try{
            data = new JSONObject(b.getString(EXTRA_DATA));
        }
        catch(Exception e){
            miInterfaz.finishFragment();
        }

        ((GridView)vw.get(R.id.retos_detalles_gv)).setAdapter(equipAdapter);

        // This is posted so it runs after layout, when getHeight() returns real sizes instead of
        // 0.
        vw.get(R.id.retos_detalles_rl_container).post(new Runnable() {
            @Override
            public void run() {
                int hButton = vw.get(R.id.retos_detalles_rl_equipamientos_bt).getHeight();
                int h = vw.get(R.id.retos_detalles_rl_container).getHeight();

                // For example, a 1000 px container and a 100 px button give hf = 0.9*1000 - 100 =
                // 800 and hi = 100. The panel then starts folded at the button's height.
                hf = (int) (0.9f*h - hButton);
                hi = hButton;

                isUnfold = false;
                vw.get(R.id.retos_detalles_rl_equipamientos_container).getLayoutParams().height = hi;
                vw.get(R.id.retos_detalles_rl_equipamientos_container).requestLayout();
            }
        });

        // These calls read data, so they must run after the parse above.
        loadTextos();
        loadResources();
        setListeners();

        final TerrenoView terreno = (TerrenoView) vw.get(R.id.retos_detalles_terrenoview);
        terreno.setITerreno(this);
        // The players are loaded only after the field view has been laid out.
        terreno.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Each roster element is turned back into a string and parsed by Gson into a
                    // Footballer. A NullPointerException anywhere in this block shows the
                    // plantilla_invalida error message instead.
                    JSONArray jRoster = Data.getInstance(data).getJSONArray("plantilla").toJSONArray();
                    Gson gson = new GsonBuilder().create();
                    List<Footballer> footballers = new ArrayList<>();
                    for(int i = 0; i < jRoster.length(); i++) {
                        JSONObject jFootballer = Data.getInstance(jRoster).getJSONObject(i).toJSONObject();
                        Footballer footballer = gson.fromJson(jFootballer.toString(), Footballer.class);
                        footballers.add(footballer);

                    }
                    Roster roster = new Roster(footballers);
                    // The franchise id from data is passed along with the roster, and dragging is
                    // turned off once the players are loaded.
                    terreno.loadPlayers(roster, Data.getInstance(data).getInt("id_franquicia").toInt());
                    terreno.setNoDragFichaJugador();
                }
                catch(NullPointerException e){
                    ErrorWithMessage errorWithMessage = new ErrorWithMessage(miInterfaz);
                    errorWithMessage.process(null, Lang.get("error", "plantilla_invalida"), null);
                }
            }
        });

        loadDatos();
    }
    //endregion

    //region logica
    private void loadDatos() {
        // The whole equipamientos array is handed to the adapter, and the grid is then told to
        // refresh.
        equipAdapter.add(Data.getInstance(data).getJSONArray("equipamientos").toJSONArray());
        equipAdapter.notifyDataSetChanged();
    }

    private void toggleEquipamientos(){
        // The direction comes from isUnfold, which is only updated when an animation ends.
        if(isUnfold) fold();
        else unfold();
    }

    private void fold(){
        final View v = vw.get(R.id.retos_detalles_rl_equipamientos_container);

        // This animates from the unfolded height to the folded one, writing each frame into the
        // layout params and requesting a layout. The int cast truncates, so 799.7 becomes 799.
        ValueAnimator va = ValueAnimator.ofFloat(hf, hi);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                v.getLayoutParams().height = (int) value;
                v.requestLayout();
            }
        });
        va.setDuration(FOLD_DURATION);
        va.addListener(new AnimListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                isUnfold = false;
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.start();

        // The arrow turns back from 180 to 0 degrees in half the fold time.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(vw.get(R.id.retos_detalles_iv_equipamientos_arrow), "rotation", 180f, 0f);
        rotation.setDuration((int)(0.5f*FOLD_DURATION));
        rotation.start();
    }

    private void unfold(){
        final View v = vw.get(R.id.retos_detalles_rl_equipamientos_container);

        // This mirrors fold(): it grows from hi to hf and sets isUnfold to true only when the
        // animation ends.
        ValueAnimator va = ValueAnimator.ofFloat(hi, hf);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                v.getLayoutParams().height = (int) value;
                v.requestLayout();
            }
        });
        va.setDuration(FOLD_DURATION);
        va.addListener(new AnimListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                isUnfold = true;
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.start();

        // The arrow turns from 0 to 180 degrees, which is the state fold() expects to start from.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(vw.get(R.id.retos_detalles_iv_equipamientos_arrow), "rotation", 0f, 180f);
        rotation.setDuration((int)(0.5f*FOLD_DURATION));
        rotation.start();
    }
    //endregion

    //region containers
    private void loadTextos(){
        ((TextView)vw.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "retos"));
        ((TextView)vw.get(R.id.retos_detalles_tv_nombre)).setText(Data.getInstance(data).getString("nombre").toString());
        ((TextView)vw.get(R.id.retos_detalles_tv_team_value)).setText(Functions.formatNumber(Data.getInstance(data).getInt("team_value").toInt()));
        ((TextView)vw.get(R.id.retos_detalles_tv_equipamientos)).setText(Lang.get("comun","equipamientos"));
    }

    private void loadResources(){
        ((TextView)vw.get(R.id.retos_detalles_tv_team_value)).setTextColor(Functions.getPersonalizedColor(getActivity()));

        // The shield URL is the team image name for id_franquicia, resolved through Config.cdn.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(data).getInt("id_franquicia").toInt())),
                (ImageView) vw.get(R.id.retos_detalles_iv_shield)
        );
    }
    //endregion

    //region listener contracts
    @Override
    public void updateAlineacionCabecera() {

    }

    /**
     * This is a no-op here; the header's team value comes only from data in loadTextos().
     */
    @Override
    public void updateTeamValueHeader(int teamValue) {

    }

    @Override
    public void setEditando(boolean isEditando) {

    }

    /**
     * The profile gets the tapped footballer, extra_is_mine set to true and this record's
     * id_franquicia, and is opened through cambiarDeFragment.
     */
    @Override
    public void launchFichaJugador(Footballer footballer) {
        FichaJugador fichaJugador = new FichaJugador();
        Bundle b = new Bundle();
        b.putSerializable("JUGADOR_VALUE", footballer);
        b.putBoolean("extra_is_mine", true);
        b.putInt("extra_id_franquicia", Data.getInstance(data).getInt("id_franquicia").toInt());
        fichaJugador.setArguments(b);

        miInterfaz.cambiarDeFragment(fichaJugador);
    }

    @Override
    public boolean isNoConvocadosUnfold() {
        // This always reports the panel as folded, because this screen has no such panel to
        // unfold.
        return false;
    }

    @Override
    public void showExtensions(boolean isShow) {

    }

    @Override
    public void foldNoConvocados() {

    }

    @Override
    public View getFichaJugadorButtonView() {
        // This returns null because this screen provides no such button view.
        return null;
    }

    @Override
    public void cargarNoConvocados() {

    }

    //endregion

    //region listeners
    private void setListeners(){
        // Tapping the equipment icon is the only control that folds or unfolds the panel.
        vw.get(R.id.retos_detalles_iv_equipamientos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEquipamientos();
            }
        });
    }
    //endregion

}
