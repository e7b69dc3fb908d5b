/*
 * Builds a horizontal knockout bracket from a tournament JSON object. `init` clears the view and
 * appends columns from the outermost left round inward to the final, then back out to the
 * outermost right round; each column is inflated from a layout and each child cell is filled with
 * one match. Rounds are read from the "jornadas" object under the string form of the negative
 * round keys, and a round missing there is skipped together with its connectors. Cell positions
 * are computed in dp by `getVerticalMargin` from the spacing of the outer round. The shared `full`
 * flag, set when the outer round exists, decides whether each inner round, connector and the final
 * uses its own positions or those of the next outer round.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

/**
 * The number of matches read for a column equals the child count of its inflated layout, with one
 * "p" key per child. Left and right columns of a round read disjoint match numbers, so the right
 * side starts where the left stops.
 */
public class ClasificacionEliminatoriaView extends LinearLayout {
    /**
     * Tournament JSON stored by `init`; every add method reads its "jornadas" object, so it must
     * be set before any of them runs.
     */
    private JSONObject torneo;
    /**
     * Set to true when the outer round (key `E_16`) is present, and read by the inner rounds,
     * connectors and final to pick a position scheme. `add16avos(true)` therefore has to run
     * first, as `init` orders it.
     */
    private boolean full = false;

    /**
     * Height of one match cell in dp; half of it (23 dp by integer division) is added to a cell's
     * top to reach its centre for connectors.
     */
    private final static int HEIGHT_CELDA_IN_DP = 46;
    /**
     * Gap in dp between consecutive pairs of outer cells; inside a pair the gap is half of it, 15
     * dp by integer division.
     */
    private final static int TOP_MARGIN_IN_DP = 30;

    /**
     * Round keys: `String.valueOf` turns them into the "jornadas" keys "-7" through "-3".
     * `getVerticalMargin` also takes them to choose a position scheme, where `E_1` falls through
     * to 0.
     */
    private static final int E_16 = -7;
    private static final int E_8 = -6;
    private static final int E_4 = -5;
    private static final int E_2 = -4;
    private static final int E_1 = -3;


    /**
     * Creates an empty view; nothing is shown until `init` is called with a tournament.
     */
    public ClasificacionEliminatoriaView(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is declared in XML; like the other one, it leaves the view
     * empty until `init`.
     */
    public ClasificacionEliminatoriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With a null tournament, only the orientation and the stored field change; any children from
     * an earlier call stay in place.
     */
    public void init(JSONObject torneo) {
        setOrientation(HORIZONTAL);
        this.torneo = torneo;

        if(torneo != null){
            // Children are removed before rebuilding, so calling `init` again replaces the bracket
            // instead of appending a second one.
            removeAllViews();
            // Left columns go outermost first and right columns innermost first, so `addFinal`
            // lands in the middle. Each side's connectors are added on the side facing the centre.
            add16avos(true);
            add8avos(true);
            addCuartos(true);
            addSemifinales(true);
            addFinal();
            addSemifinales(false);
            addCuartos(false);
            add8avos(false);
            add16avos(false);
        }
    }

    /**
     * Adds the short connector between a semifinal cell and the final by reusing the quarter-final
     * curve layout and repositioning only its first child. `full` picks the semifinal position
     * (`E_2`) or, when there is no outer round, the quarter position (`E_4`).
     */
    private void addUnionesFinal(boolean full) {
        RelativeLayout uniones_final = (RelativeLayout) Layer.inflar(
                getContext(),
                R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas,
                this,
                false
        );

        View child = uniones_final.getChildAt(0);
        // Centre of the semifinal cell: with full, `getVerticalMargin(E_2, 0)` is 236, plus 23
        // gives 259 dp. Without it, `E_4` slot 0 is 99, plus 23 gives 122 dp, matching the top
        // margin `addSemifinales` uses in each case.
        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_2: E_4, 0)+HEIGHT_CELDA_IN_DP/2);
        // This height is in raw pixels, not converted from dp, so it stays 2 px on every screen
        // density.
        int child_height = 2;

        RelativeLayout.LayoutParams lpc = (RelativeLayout.LayoutParams) child.getLayoutParams();
        lpc.topMargin = vertical_margin;
        lpc.height = child_height;
        child.setLayoutParams(lpc);

        addView(uniones_final);
    }

    // Top offset in dp of the i-th cell of a round, derived from the layout of the round of 16
    private int getVerticalMargin(int tipo, int i){
        // For `E_16`, the eight outer tops come out as 0, 61, 137, 198, 274, 335, 411 and 472 dp.
        // The other schemes are all derived from these.
        int result = 0;

        if(tipo == E_16){
            if(i == 0){
                result = 0;
            }
            else if(i == 1){
                result = HEIGHT_CELDA_IN_DP+TOP_MARGIN_IN_DP/2;
            }
            else {
                // Recursive case: an odd `i` adds half the gap (second cell of a pair), an even
                // `i` adds the full gap (start of a new pair). For example, `i`=2 gives
                // 61+46+30=137 and `i`=3 gives 137+46+15=198; recursion depth equals `i`.
                result = getVerticalMargin(tipo, i-1)+HEIGHT_CELDA_IN_DP+TOP_MARGIN_IN_DP/(i%2==0? 1: 2);
            }
        }
        else if(tipo == E_8){
            // The cell-height terms cancel, leaving the point midway between the tops of outer
            // cells 2i and 2i+1. `i`=0 gives 0+61/2=30, `i`=1 gives 137+61/2=167, `i`=2 gives 304,
            // `i`=3 gives 441, using integer division.
            result = getVerticalMargin(E_16, i*2)+(getVerticalMargin(E_16, i*2+1)+HEIGHT_CELDA_IN_DP-getVerticalMargin(E_16, i*2)-HEIGHT_CELDA_IN_DP)/2;
        }
        else if(tipo == E_4){
            // Midway between the tops of outer cells 4i and 4i+3. `i`=0 gives 198/2=99, and `i`=1
            // gives 274+(472-274)/2=373.
            result = getVerticalMargin(E_16, i*4)+(getVerticalMargin(E_16, (i+1)*4-1)-getVerticalMargin(E_16, i*4))/2;
        }
        else if(tipo == E_2){
            // Ignores `i` and returns half the top of the last outer cell, 472/2=236, which is
            // also midway between the two `E_4` tops 99 and 373.
            result = getVerticalMargin(E_16, 7)/2;
        }

        return result;
    }

    /**
     * Fills one bracket cell: local name, "resultado_p1" and "resultado_p2" into the `goles` and
     * `goles_vuelta` fields, and shield; then the same for the visitor. The cell is left as
     * inflated when the match or view is null.
     */
    private void fillItemData(View view, JSONObject partido) {
        if(partido == null || view == null)
            return;

        // If either side is empty, the method returns before writing anything, so neither team's
        // fields are filled.
        if(Data.getInstance(partido).getJSONObject("local").toJSONObject().length() == 0)
            return;

        if(Data.getInstance(partido).getJSONObject("visitante").toJSONObject().length() == 0)
            return;

        JSONObject local = Data.getInstance(partido).getJSONObject("local").toJSONObject();
        JSONObject visitante = Data.getInstance(partido).getJSONObject("visitante").toJSONObject();

        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setText(Data.getInstance(local).getString("nombre").toString());

        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_1)).setText(Data.getInstance(local).getString("resultado_p1").toString());
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_vuelta_1)).setText(Data.getInstance(local).getString("resultado_p2").toString());
        // The shield URL comes from the team's "id_equipo" via `getTeamImgName` and the CDN
        // config, and the image downloader puts it into the `ImageView`.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())),
                ((ImageView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_1))
        );

        // Highlights the signed-in user's side by comparing each side's "id" with the current
        // user's id, and sets the other name to #333333. Local is checked first, so if both ids
        // match only the local is coloured; if neither matches, both names keep the layout colour.
        if(Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId()){
            ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Functions.getPersonalizedColor(getContext()));
            ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setTextColor(Color.parseColor("#333333"));
        }
        else if(Data.getInstance(visitante).getInt("id").toInt() == UserManager.getInstance().getUser().getId()){
            ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Color.parseColor("#333333"));
            ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setTextColor(Functions.getPersonalizedColor(getContext()));
        }


        // The visitor's fields are filled after the highlight; this order is harmless because
        // colour and text are set independently.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())),
                ((ImageView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_2))
        );
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setText(Data.getInstance(visitante).getString("nombre").toString());
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_2)).setText(Data.getInstance(visitante).getString("resultado_p1").toString());
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_vuelta_2)).setText(Data.getInstance(visitante).getString("resultado_p2").toString());
    }

    /**
     * Fills the centre column: `partido` supplies slots 1 and 2 and `partido2` slots 3 and 4, each
     * with shield and name only, no scores. All four sides must be non-empty, otherwise even the
     * two headings stay as inflated.
     */
    private void fillItemDataFinal(View view, JSONObject partido, JSONObject partido2) {
        if(partido == null || view == null)
            return;

        if(Data.getInstance(partido).getJSONObject("local").toJSONObject().length() == 0)
            return;

        if(Data.getInstance(partido).getJSONObject("visitante").toJSONObject().length() == 0)
            return;

        if(Data.getInstance(partido2).getJSONObject("local").toJSONObject().length() == 0)
            return;

        if(Data.getInstance(partido2).getJSONObject("visitante").toJSONObject().length() == 0)
            return;

        JSONObject local = Data.getInstance(partido).getJSONObject("local").toJSONObject();
        JSONObject visitante = Data.getInstance(partido).getJSONObject("visitante").toJSONObject();
        JSONObject local_2 = Data.getInstance(partido2).getJSONObject("local").toJSONObject();
        JSONObject visitante_2 = Data.getInstance(partido2).getJSONObject("visitante").toJSONObject();


        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_final)).setText(Lang.get("torneos", "final"));
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_34)).setText(Lang.get("torneos", "tercer_puesto"));


        // Each of the four slots follows the same pattern: a shield from the CDN URL of
        // "id_equipo", then the team name.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())),
                ((ImageView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_1))
        );
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_1)).setText(Data.getInstance(local).getString("nombre").toString());

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())),
                ((ImageView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_2))
        );
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_2)).setText(Data.getInstance(visitante).getString("nombre").toString());

        // `partido2`'s teams go to slots 3 and 4, the pair shown with the "tercer_puesto" heading.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local_2).getInt("id_equipo").toInt())),
                ((ImageView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_3))
        );
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_3)).setText(Data.getInstance(local_2).getString("nombre").toString());

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante_2).getInt("id_equipo").toInt())),
                ((ImageView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_4))
        );
        ((TextView) view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_4)).setText(Data.getInstance(visitante_2).getString("nombre").toString());
    }

    /**
     * Outer round: the left column shows matches p1 onward and the right column p9 onward, one per
     * child. `full` is set as soon as the round key exists, even if inflation then returns null.
     */
    private void add16avos(boolean izquierda) {
        if(izquierda){
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_16)) ){
                full = true;
                RelativeLayout izq_16 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column8_izq,
                        this,
                        false
                );

                if(izq_16 != null){
                    // Child 0 is filled outside the loop and keeps its layout margin; its computed
                    // position would be 0 dp anyway.
                    JSONObject p1 = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_16)).getJSONObject("p1").toJSONObject();
                    fillItemData(izq_16.getChildAt(0), p1);

                    // Child `i` shows match p(i+1) and is placed at the `E_16` top for `i`,
                    // converted from dp to pixels.
                    for(int i=1; i<izq_16.getChildCount(); i++){
                        JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_16)).getJSONObject("p"+(i+1)).toJSONObject();
                        fillItemData(izq_16.getChildAt(i), ptmp);

                        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i));
                        LinearLayout ll_child = (LinearLayout) izq_16.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                        lp.topMargin = vertical_margin;
                        ll_child.setLayoutParams(lp);
                    }

                    addView(izq_16);
                    // Left connectors are added after the column, so they sit between it and the
                    // next inner round.
                    addUniones8_4(izquierda);
                }
            }
        }
        else {
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_16)) ){
                full = true;
                RelativeLayout izq_16 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column8_der,
                        this,
                        false
                );

                if(izq_16 != null){
                    // On the right, connectors are added before the column, so again they sit
                    // between it and the centre.
                    addUniones8_4(izquierda);

                    // The right column is offset by eight: child 0 shows p9 and child `i` shows
                    // p(i+9).
                    JSONObject p1 = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_16)).getJSONObject("p9").toJSONObject();
                    fillItemData(izq_16.getChildAt(0), p1);

                    for(int i=1; i<izq_16.getChildCount(); i++){
                        JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_16)).getJSONObject("p"+(i+9)).toJSONObject();
                        fillItemData(izq_16.getChildAt(i), ptmp);

                        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i));
                        LinearLayout ll_child = (LinearLayout) izq_16.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                        lp.topMargin = vertical_margin;
                        ll_child.setLayoutParams(lp);
                    }

                    addView(izq_16);
                }
            }
        }
    }

    /**
     * Connector column for the outer round: child `i` runs from the centre of outer cell 2i to the
     * centre of cell 2i+1. For `i`=0 that is top 0+23=23 dp and bottom 61+23=84 dp, so 61 dp tall.
     */
    private void addUniones8_4(boolean izquierda) {
        if(izquierda){
            RelativeLayout uniones_8_4 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas,
                    this,
                    false
            );

            for(int i=0; i<uniones_8_4.getChildCount(); i++){
                View child = uniones_8_4.getChildAt(i);
                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i*2) + HEIGHT_CELDA_IN_DP / 2);
                // Height is taken as a difference of two converted pixel values, so top plus
                // height equals the converted centre of the lower cell, with no extra rounding
                // from converting the dp difference.
                int child_height = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i*2+1) + HEIGHT_CELDA_IN_DP/2)-vertical_margin;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin = vertical_margin;
                lp.height = child_height;
                child.setLayoutParams(lp);
            }

            addView(uniones_8_4);
        }
        else {
            // The right side inflates the same left-side curve layout and mirrors each child.
            RelativeLayout uniones_8_4 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas,
                    this,
                    false
            );

            for(int i=0; i<uniones_8_4.getChildCount(); i++){
                // Each child of the curve layout must be a `CurveView`, otherwise this cast throws
                // `ClassCastException`; `setDirection(false)` is applied before sizing.
                CurveView child = (CurveView) uniones_8_4.getChildAt(i);
                child.setDirection(false);

                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i*2) + HEIGHT_CELDA_IN_DP / 2);
                int child_height = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i*2+1) + HEIGHT_CELDA_IN_DP/2)-vertical_margin;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin = vertical_margin;
                lp.height = child_height;
                child.setLayoutParams(lp);
            }

            addView(uniones_8_4);
        }
    }

    /**
     * Left column reads p(i+1) and right column p(i+5). With `full`, cells use the `E_8`
     * midpoints; without it, this becomes the outermost round and takes the `E_16` spacing.
     */
    private void add8avos(boolean izquierda) {
        if(izquierda){
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_8)) ){
                RelativeLayout izq_8 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column4_izq,
                        this,
                        false
                );

                if(izq_8 != null){
                    for(int i=0; i<izq_8.getChildCount(); i++){
                        JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_8)).getJSONObject("p"+(i+1)).toJSONObject();
                        fillItemData(izq_8.getChildAt(i), ptmp);

                        // Child 1 example: with `full`, `getVerticalMargin(E_8, 1)` is 167 dp;
                        // without it, `E_16` slot 1 gives 61 dp.
                        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_8: E_16, i));
                        LinearLayout ll_child = (LinearLayout) izq_8.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                        lp.topMargin = vertical_margin;
                        ll_child.setLayoutParams(lp);
                    }

                    addView(izq_8);
                    // Added after the left column, between it and the quarter-finals.
                    addUniones4_2(izquierda);
                }
            }
        }
        else {
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_8)) ){
                RelativeLayout izq_8 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column4_der,
                        this,
                        false
                );

                if(izq_8 != null){
                    // On the right, the connectors precede the column so they face the centre.
                    addUniones4_2(izquierda);

                    for(int i=0; i<izq_8.getChildCount(); i++){
                        JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_8)).getJSONObject("p"+(i+5)).toJSONObject();
                        fillItemData(izq_8.getChildAt(i), ptmp);

                        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_8: E_16, i));
                        LinearLayout ll_child = (LinearLayout) izq_8.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                        lp.topMargin = vertical_margin;
                        ll_child.setLayoutParams(lp);
                    }

                    addView(izq_8);
                }
            }
        }
    }

    /**
     * Child `i` spans from the centre of cell 2i to the centre of cell 2i+1 in the same scheme
     * `add8avos` used. With `full`, `i`=0 runs from 30+23=53 to 167+23=190 dp; without it, from 23
     * to 84 dp, like the outer connectors.
     */
    private void addUniones4_2(boolean izquierda) {
        if(izquierda){
            RelativeLayout uniones_4_2 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas,
                    this,
                    false
            );

            for(int i=0; i<uniones_4_2.getChildCount(); i++){
                View child = uniones_4_2.getChildAt(i);
                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_8: E_16, i*2) + HEIGHT_CELDA_IN_DP / 2);
                int child_height = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_8: E_16, i*2+1) + HEIGHT_CELDA_IN_DP/2)-vertical_margin;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin = vertical_margin;
                lp.height = child_height;
                child.setLayoutParams(lp);
            }

            addView(uniones_4_2);
        }
        else {
            RelativeLayout uniones_4_2 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas,
                    this,
                    false
            );

            for(int i=0; i<uniones_4_2.getChildCount(); i++){
                CurveView child = (CurveView) uniones_4_2.getChildAt(i);
                // Mirrored for the right side; each child must be a `CurveView`, as in
                // `addUniones8_4`.
                child.setDirection(false);

                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_8: E_16, i*2) + HEIGHT_CELDA_IN_DP / 2);
                int child_height = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_8: E_16, i*2+1) + HEIGHT_CELDA_IN_DP/2)-vertical_margin;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin = vertical_margin;
                lp.height = child_height;
                child.setLayoutParams(lp);
            }

            addView(uniones_4_2);
        }
    }

    /**
     * Left column reads p(i+1) and right column p(i+3). With `full`, positions come from `E_4`;
     * without it, from `E_8`, one level out, matching the shift in `add8avos`.
     */
    private void addCuartos(boolean izquierda) {
        if(izquierda){
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_4)) ){
                RelativeLayout izq_4 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column2_izq,
                        this,
                        false
                );

                if(izq_4 != null){
                    for(int i=0; i<izq_4.getChildCount(); i++){
                        JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_4)).getJSONObject("p"+(i+1)).toJSONObject();
                        fillItemData(izq_4.getChildAt(i), ptmp);

                        // Child 1 example: with `full` it sits at 373 dp, otherwise at `E_8` slot
                        // 1, 167 dp.
                        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_4: E_8, i));
                        LinearLayout ll_child = (LinearLayout) izq_4.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                        lp.topMargin = vertical_margin;
                        ll_child.setLayoutParams(lp);
                    }

                    addView(izq_4);
                    addUniones2_1(izquierda);
                }
            }
        }
        else {
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_4)) ){
                RelativeLayout izq_4 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column2_der,
                        this,
                        false
                );

                if(izq_4 != null){
                    // Connector first on the right so it sits between the quarter-final column and
                    // the semifinal.
                    addUniones2_1(izquierda);

                    for(int i=0; i<izq_4.getChildCount(); i++){
                        JSONObject p1 = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_4)).getJSONObject("p"+(i+3)).toJSONObject();
                        fillItemData(izq_4.getChildAt(i), p1);

                        int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_4: E_8, i));
                        LinearLayout ll_child = (LinearLayout) izq_4.getChildAt(i);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                        lp.topMargin = vertical_margin;
                        ll_child.setLayoutParams(lp);
                    }

                    addView(izq_4);
                }
            }
        }
    }

    /**
     * Joins pairs of quarter-final cells. With `full`, `i`=0 runs from 99+23=122 to 373+23=396 dp;
     * without it, `E_8` slots 0 and 1 give 53 to 190 dp.
     */
    private void addUniones2_1(boolean izquierda) {
        if(izquierda){
            RelativeLayout uniones_2_1 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas,
                    this,
                    false
            );

            for(int i=0; i<uniones_2_1.getChildCount(); i++){
                View child = uniones_2_1.getChildAt(i);
                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_4: E_8, i*2) + HEIGHT_CELDA_IN_DP / 2);
                int child_height = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_4: E_8, i*2+1) + HEIGHT_CELDA_IN_DP/2)-vertical_margin;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin = vertical_margin;
                lp.height = child_height;
                child.setLayoutParams(lp);
            }

            addView(uniones_2_1);
        }
        else {
            RelativeLayout uniones_2_1 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas,
                    this,
                    false
            );

            for(int i=0; i<uniones_2_1.getChildCount(); i++){
                // Same mirroring as the other right-side connectors; the cast needs `CurveView`
                // children.
                CurveView child = (CurveView) uniones_2_1.getChildAt(i);
                child.setDirection(false);

                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_4: E_8, i*2) + HEIGHT_CELDA_IN_DP / 2);
                int child_height = (int) Functions.convertDpToPixel(getVerticalMargin(full? E_4: E_8, i*2+1) + HEIGHT_CELDA_IN_DP/2)-vertical_margin;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin = vertical_margin;
                lp.height = child_height;
                child.setLayoutParams(lp);
            }

            addView(uniones_2_1);
        }
    }

    /**
     * One cell per side: the left shows p1 and the right shows p2 of the semifinal round, each
     * followed or preceded by the final connector so the connector faces the centre.
     */
    private void addSemifinales(boolean izquierda) {
        if(izquierda){
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_2)) ){
                RelativeLayout izq_2 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column1_izq,
                        this,
                        false
                );

                if(izq_2 != null){
                    JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_2)).getJSONObject("p1").toJSONObject();
                    fillItemData(izq_2.getChildAt(0), ptmp);

                    // With `full`, 236 dp lies midway between the quarter tops 99 and 373. Without
                    // it, 99 dp lies midway between the shifted quarter tops 30 and 167.
                    int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(!full ? E_4 : E_2, 0));
                    LinearLayout ll_child = (LinearLayout) izq_2.getChildAt(0);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                    lp.topMargin = vertical_margin;
                    ll_child.setLayoutParams(lp);

                    addView(izq_2);
                    addUnionesFinal(full);
                }
            }
        }
        else {
            if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_2)) ){
                RelativeLayout izq_2 = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column1_der,
                        this,
                        false
                );

                if(izq_2 != null){
                    JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_2)).getJSONObject("p2").toJSONObject();
                    fillItemData(izq_2.getChildAt(0), ptmp);

                    int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(!full? E_4: E_2, 0));
                    LinearLayout ll_child = (LinearLayout) izq_2.getChildAt(0);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_child.getLayoutParams();
                    lp.topMargin = vertical_margin;
                    ll_child.setLayoutParams(lp);

                    // Connector added before the right semifinal so it sits between the final and
                    // that cell.
                    addUnionesFinal(full);

                    addView(izq_2);
                }
            }
        }
    }

    /**
     * Centre column: matches p1 and p2 of the final round are passed together to
     * `fillItemDataFinal`; the column is added only when that round key exists.
     */
    private void addFinal() {
        if( !Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(String.valueOf(E_1)) ){
            RelativeLayout izq_1 = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_columnfinal_izq,
                    this,
                    false
            );

            if(izq_1 != null){
                // `getVerticalMargin(E_2, 0)`/2 is 236/2=118 dp. With `full` the result is
                // 118+70=188 dp; without it, 118-65=53 dp, then converted to pixels.
                int vertical_margin = (int) Functions.convertDpToPixel(getVerticalMargin(E_2, 0)/2-(full? -70: 65));

                JSONObject ptmp = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_1)).getJSONObject("p1").toJSONObject();
                JSONObject ptmp2 = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(String.valueOf(E_1)).getJSONObject("p2").toJSONObject();
                fillItemDataFinal(izq_1, ptmp, ptmp2);

                // This column is a direct child of this `LinearLayout`, so its params are cast to
                // `LinearLayout.LayoutParams`, unlike the cells, which sit inside
                // `RelativeLayout`s. The margin is set before `addView`, which keeps params
                // already on the view.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) izq_1.getLayoutParams();
                lp.topMargin = vertical_margin;
                izq_1.setLayoutParams(lp);

                addView(izq_1);
            }
        }
    }
}
