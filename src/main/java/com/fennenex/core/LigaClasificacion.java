/*
 * Shows the league standings as a layer. The fragment's own view is an empty placeholder. In
 * onActivityCreated it inflates the standings layout, fills in the localized column headers and
 * the title header, loads the rows from the shared LeaguesInfo ranking into the adapter, and hands
 * the view to miInterfaz. That layout's id from LayoutIds tags the view, tells whether it is the
 * top layer, and removes it when closed. The adapter renders each row, marks the current user's
 * row and colours a band by table position.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.List;

public class LigaClasificacion extends CommonFragment {
    /**
     * Created with the fragment, so it already exists when onActivityCreated binds it to the
     * ListView and fills it.
     */
    private ClasifAdapter clasifadapter = new ClasifAdapter();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState ) {
        // Only an empty placeholder is returned here; the visible standings are pushed separately
        // as a layer in onActivityCreated.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Inflated without a parent because it is attached through miInterfaz.setLayer rather than
        // to this fragment's view.
        View v = Layer.inflar(getActivity(), R.layout.liga_clasificacion, null, false);

        // If inflation yields null, nothing is set up and no layer is pushed.
        if(v != null){
            // The id must be set before setLayer, because isFullScreenFragment and the close
            // handler look the layer up by this same id.
            v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_clasificacion));

            ListView lvClasif = (ListView) v.findViewById(R.id.liga_clasificacion_lv);
            lvClasif.setAdapter(clasifadapter);

            loadTextos(v);
            loadCabeceraLiga(v);
            // Runs after setAdapter, so the notify in loadClasificacion reaches the list that is
            // already bound.
            loadClasificacion();

            miInterfaz.setLayer(v);
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        // True only while the topmost layer carries the standings layout's id, e.g. false once
        // another layer has been pushed above it.
        return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_clasificacion);
    }

    @Override
    public boolean hasTransparencies() {
        return false;
    }

    private void loadTextos(View v) {
        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_pos)).setText(Lang.get("clasificacion", "pos"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_equipo)).setText(Lang.get("comun", "equipo"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_pts)).setText(Lang.get("clasificacion", "ptos"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_pj)).setText(Lang.get("clasificacion", "pj"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_pg)).setText(Lang.get("clasificacion", "pg"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_pe)).setText(Lang.get("clasificacion", "pe"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_pp)).setText(Lang.get("clasificacion", "pp"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_gf)).setText(Lang.get("clasificacion", "gf"));

        ((TextView) v.findViewById(R.id.liga_clasificacion_tv_gc)).setText(Lang.get("clasificacion", "gc"));
    }

    /**
     * Rebuilds every row from the current ranking, then notifies so the ListView redraws with the
     * new data.
     */
    private void loadClasificacion() {
        clasifadapter.add();
        clasifadapter.notifyDataSetChanged();
    }

    private void loadCabeceraLiga(View v) {
        ((TextView) v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor(getActivity()));
        ((TextView) v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("comun", "clasificacion"));

        // The iv_close image is filled with the personalized colour, then passed to
        // ImageUtils.setTint with white and the top-left lines drawable.
        ImageView barra = (ImageView) v.findViewById(R.id.iv_close);
        barra.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
        ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

        barra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes the layer by the id given in onActivityCreated, then ends the fragment.
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_clasificacion));
                miInterfaz.finishFragment();
            }
        });

        ((TextView) v.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(
                LeaguesInfo.getInstance().getUserDivision() + " " +
                        Lang.get("liga", "division") + " - " +
                        Lang.get("comun", "posicion") + ": " +
                        LeaguesInfo.getInstance().getUserPosition()
        );
    }

    /**
     * One row's values, copied from a UserRank in add; impar alternates from row to row to drive
     * the background striping.
     */
    private class Holder{
        int id, ptos, pj, pg, pe, pp, gf, gc, id_franquicia;
        String nombre;
        boolean impar;
    }

    /**
     * Holds a row's child views so findViewById runs only when a row view is first inflated, not
     * on each recycle.
     */
    private class ViewHolder{
        View item_liga_clasificacion_fila_iv, item_liga_clasificacion_fila_iv_fondo;

        TextView item_liga_clasificacion_fila_tv_posicion, item_liga_clasificacion_fila_tv_nombre, item_liga_clasificacion_fila_tv_ptos, item_liga_clasificacion_fila_tv_pj,
                 item_liga_clasificacion_fila_tv_pg, item_liga_clasificacion_fila_tv_pe, item_liga_clasificacion_fila_tv_pp, item_liga_clasificacion_fila_tv_gf;

        TextView item_liga_clasificacion_fila_tv_gc;

        ImageView item_liga_clasificacion_fila_iv_shield;
    }

    private class ClasifAdapter extends BaseAdapter {
        /**
         * Replaced wholesale by add and kept in ranking order, so list index plus one is the rank
         * shown.
         */
        private List<Holder> list = new ArrayList<Holder>();

        public void clear(){
            list.clear();
        }

        public int getCount() {
            return list.size();
        }

        public Holder getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int id) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types: the current user's row, which uses the "mycell" layout, and all other
            // rows.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Lets the ListView recycle views only within a type, so a mycell view is never reused
            // for another team's row. This matters because getView chooses the layout only when
            // inflating.
            return (UserManager.getInstance().getUser().getId() == list.get(position).id) ? 1 : 0;
        }

        public View getView(int position, View view, ViewGroup parent) {
            Holder h = list.get(position);

            View v = view;
            ViewHolder vh;

            if (v == null) {
                LayoutInflater inflate = LayoutInflater.from(getActivity());

                // This layout choice must match getItemViewType, or a recycled view could carry
                // the wrong layout.
                if(UserManager.getInstance().getUser().getId() == h.id)
                    v = inflate.inflate(R.layout.item_liga_clasificacion_fila_mycell, parent, false);
                else
                    v = inflate.inflate(R.layout.item_liga_clasificacion_fila, parent, false);

                vh = new ViewHolder();

                vh.item_liga_clasificacion_fila_iv = v.findViewById(R.id.item_liga_clasificacion_fila_iv);

                vh.item_liga_clasificacion_fila_tv_posicion = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_posicion);

                vh.item_liga_clasificacion_fila_tv_nombre = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_nombre);

                vh.item_liga_clasificacion_fila_tv_ptos = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_ptos);

                vh.item_liga_clasificacion_fila_tv_pj = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_pj);

                vh.item_liga_clasificacion_fila_tv_pg = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_pg);

                vh.item_liga_clasificacion_fila_tv_pe = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_pe);

                vh.item_liga_clasificacion_fila_tv_pp = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_pp);

                vh.item_liga_clasificacion_fila_tv_gf = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_gf);

                vh.item_liga_clasificacion_fila_tv_gc = (TextView) v.findViewById(R.id.item_liga_clasificacion_fila_tv_gc);

                vh.item_liga_clasificacion_fila_iv_fondo = v.findViewById(R.id.item_liga_clasificacion_fila_iv_fondo);
                vh.item_liga_clasificacion_fila_iv_shield = (ImageView) v.findViewById(R.id.item_liga_clasificacion_fila_iv_shield);

                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }

            // The user's row gets a tinted mask at full opacity. Other rows alternate, e.g.
            // positions 0, 1, 2 have impar true, false, true and get alpha 1, 0.7, 1.
            if (UserManager.getInstance().getUser().getId() == h.id) {
                ImageUtils.setTint((ImageView) vh.item_liga_clasificacion_fila_iv_fondo, R.drawable.liga_clasificacion_celda_mask, Color.WHITE);
                vh.item_liga_clasificacion_fila_iv_fondo.setAlpha(1f);
            } else {
                vh.item_liga_clasificacion_fila_iv_fondo.setAlpha((h.impar) ? 1 : 0.7f);
            }

            // The shield is requested through the image downloader from the CDN URL built from the
            // row's franchise id.
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(h.id_franquicia)), vh.item_liga_clasificacion_fila_iv_shield);

            // Rank is derived from list position, e.g. position 0 shows "1".
            vh.item_liga_clasificacion_fila_tv_posicion.setText("" + (position+1));

            vh.item_liga_clasificacion_fila_tv_nombre.setText("" + h.nombre);

            vh.item_liga_clasificacion_fila_tv_ptos.setText("" + h.ptos);

            vh.item_liga_clasificacion_fila_tv_pj.setText("" + h.pj);

            vh.item_liga_clasificacion_fila_tv_pg.setText("" + h.pg);

            vh.item_liga_clasificacion_fila_tv_pe.setText("" + h.pe);

            vh.item_liga_clasificacion_fila_tv_pp.setText("" + h.pp);

            vh.item_liga_clasificacion_fila_tv_gf.setText("" + h.gf);

            vh.item_liga_clasificacion_fila_tv_gc.setText("" + h.gc);

            // Colour band by table position
            if(position+1 == 1){
                // The bands are rank 1, ranks 2–4, 5–6, 7–8 and 9 or more. Every rank of at least
                // 1 hits one branch, so a recycled view always has its band overwritten.
                vh.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#df6f15"));
            }else if(position+1 >= 2 && position+1 <= 4){
                vh.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#b4263a"));
            }else if(position+1 >= 5 && position+1 <= 6){
                vh.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#009966"));
            }else if(position+1 >= 7 && position+1 <= 8){
                vh.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#666666"));
            }else if(position+1 >= 9){
                vh.item_liga_clasificacion_fila_iv.setBackgroundColor(Color.parseColor("#ffb533"));
            }

            return v;
        }

        public void add() {
            // Clearing first keeps a repeated load from appending duplicate rows.
            clear();

            List<UserRank> ranking = LeaguesInfo.getInstance().getRanking();

            // Starts true, so the first row is striped as impar.
            boolean impar = true;
            for (int i = 0; i < ranking.size(); i++) {
                UserRank userRank = ranking.get(i);

                Holder h = new Holder();
                h.id = userRank.getId();
                h.gc = userRank.getPointsAgainst();
                h.gf = userRank.getPointsInFavor();
                h.id_franquicia = userRank.getFranchiseId();
                h.nombre = userRank.getName();
                h.pe = userRank.getDrawMatches();
                h.pg = userRank.getWonMatches();
                h.pj = userRank.getPlayedMatches();
                h.pp = userRank.getLostMatches();
                h.ptos = userRank.getPoints();
                h.impar = impar;

                list.add(h);

                // Flips after each row, so impar values alternate true, false, true down the
                // table.
                if(impar)
                    impar = false;
                else
                    impar = true;
            }
        }
    }
}
