/*
 * Looks up and holds every view of the tactic_details layout that TacticDetails needs, so each
 * lookup runs once. All lookups go through a single Views wrapper around the root view. Its
 * package-private fields are read directly by TacticDetails. The ten tactic rows are kept in a map
 * keyed by OptionTacticType, so the fragment can address any row by type. Scene A's views are
 * grouped in a nested holder.
 */
package com.fennenex.core.league.tacticsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.league.tacticsdetails.customview.TacticProgressBar;
import com.fennenex.lib.core.Views;

import java.util.HashMap;
import java.util.Map;

import static com.fennenex.core.league.tactic.model.OptionTacticType.ATTACK;
import static com.fennenex.core.league.tactic.model.OptionTacticType.COUNTERATTACK;
import static com.fennenex.core.league.tactic.model.OptionTacticType.LINES_DISTANCES;
import static com.fennenex.core.league.tactic.model.OptionTacticType.MARKING;
import static com.fennenex.core.league.tactic.model.OptionTacticType.OFFSIDE;
import static com.fennenex.core.league.tactic.model.OptionTacticType.PASS;
import static com.fennenex.core.league.tactic.model.OptionTacticType.PRESSURE;
import static com.fennenex.core.league.tactic.model.OptionTacticType.STAR;
import static com.fennenex.core.league.tactic.model.OptionTacticType.STAR_DEFENSE;
import static com.fennenex.core.league.tactic.model.OptionTacticType.TACKLE;

class TacticDetailsViewHolder {

    /**
     * The root of the inflated layout; TacticDetails casts it to ViewGroup for transitions and
     * posts its delayed callback on it.
     */
    View view;
    TextView tvTitle;
    ImageView ivClose;
    /**
     * Scene B's container; showSceneB slides it in by setting it VISIBLE.
     */
    ScrollView svSceneB;

    /**
     * One RowHolder per tactic type. A type with no entry here yields null from get, so adding a
     * tactic type requires a new put below.
     */
    Map<OptionTacticType, RowHolder> tacticRows;

    SceneA sceneA;

    TacticDetailsViewHolder(View view) {
        this.view = view;

        Views views = new Views(view);

        tvTitle = (TextView) views.get(R.id.tactic_details_tv_title);
        ivClose = (ImageView) views.get(R.id.iv_close);
        svSceneB = (ScrollView) views.get(R.id.tactic_details_sv_scene_b);

        tacticRows = new HashMap<>();
        // Every row follows the same id pattern: _ll_<name>_layer for the row, _tv_<name>_type for
        // its label and _tpb_<name>_type for its progress bar. Keep new rows consistent with it.
        tacticRows.put(ATTACK, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_attack_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_attack_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_attack_type))
        ));

        tacticRows.put(PASS, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_pass_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_pass_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_pass_type))
        ));

        tacticRows.put(COUNTERATTACK, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_counterattack_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_counterattack_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_counterattack_type))
        ));

        tacticRows.put(STAR, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_star_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_star_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_star_type))
        ));

        tacticRows.put(LINES_DISTANCES, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_lines_distances_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_lines_distances_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_lines_distances_type))
        ));

        tacticRows.put(MARKING, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_marking_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_marking_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_marking_type))
        ));

        tacticRows.put(TACKLE, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_tackle_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_tackle_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_tackle_type))
        ));

        tacticRows.put(OFFSIDE, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_offside_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_offside_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_offside_type))
        ));

        tacticRows.put(STAR_DEFENSE, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_star_defense_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_star_defense_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_star_defense_type))
        ));

        tacticRows.put(PRESSURE, new RowHolder(
                ((LinearLayout) views.get(R.id.tactic_details_ll_pressure_layer)),
                ((TextView) views.get(R.id.tactic_details_tv_pressure_type)),
                ((TacticProgressBar) views.get(R.id.tactic_details_tpb_pressure_type))
        ));

        // Built from the same Views instance, so scene A's ids are looked up inside this same root
        // view.
        sceneA = new SceneA(views);
    }

    /**
     * Groups the first scene's views; hideSceneA hides its root as one unit, and its title,
     * description and images are set separately through the presenter.
     */
    class SceneA {
        View view;

        TextView tvTitle;
        TextView tvDescription;
        ImageView ivEmployee;
        ImageView ivStatus;

        SceneA(Views views) {
            // The root of scene A; the Slide transitions in TacticDetails target this view.
            view  = views.get(R.id.tactic_details_scene_a_root);

            tvTitle = (TextView) views.get(R.id.tactic_details_a_tv_title);
            tvDescription = (TextView) views.get(R.id.tactic_details_a_tv_description);
            // Filled asynchronously by ImageLoader from a URL, unlike ivStatus, which takes a
            // drawable resource id.
            ivEmployee = (ImageView) views.get(R.id.tactic_details_a_iv_employee);
            ivStatus = (ImageView) views.get(R.id.tactic_details_a_iv_status);
        }
    }

    /**
     * The views of one tactic row. llTacticLayer is the whole row and is used for both visibility
     * and background colour; tvTacticName and tacticProgressBar show the tactic's name and
     * progress value.
     */
    class RowHolder {
        LinearLayout llTacticLayer;
        TextView tvTacticName;
        TacticProgressBar tacticProgressBar;

        RowHolder(LinearLayout llTacticLayer, TextView tvTacticName, TacticProgressBar tacticProgressBar) {
            this.llTacticLayer = llTacticLayer;
            this.tvTacticName = tvTacticName;
            this.tacticProgressBar = tacticProgressBar;
        }
    }
}
