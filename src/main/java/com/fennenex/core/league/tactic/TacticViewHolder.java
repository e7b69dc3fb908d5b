/*
 * Holds direct references to the widgets of a tactic screen so that callers can read and set them
 * without looking each one up again. The constructor takes an already inflated root view, wraps it
 * in the Views helper, and fetches each child by resource id with a cast to its expected type.
 * Most settings come as a TextView label paired with a ToggleTab selector. The attack and defense
 * selectors sit under two LinearLayout groups. The fields are package-private, so code in the same
 * package reads and configures them directly once the holder is built.
 */
package com.fennenex.core.league.tactic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.tactic.customview.ToggleTab;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

@SuppressWarnings("WeakerAccess")
class TacticViewHolder {
    /**
     * Root view the holder was built from, kept so callers can reach the whole layout as well as
     * the individual widgets.
     */
    View view;
    ScrollView scrollView;
    TextView tvYourTactic;
    TextView tvSectionTitle;
    ToggleTab tbChoose;
    TextView tvAttackType;
    LinearLayout llAttackLayer;
    ToggleTab tbAttackType;
    TextView tvPassType;
    ToggleTab tbPassType;
    TextView tvCounterAttackType;
    ToggleTab tbCounterAttackType;
    TextView tvStarType;
    ToggleTab tbStarType;
    TextView tvLinesDistancesType;
    ToggleTab tbLinesDistancesType;
    LinearLayout llDefenseLayer;
    TextView tvMarkingType;
    ToggleTab tbMarkingType;
    TextView tvTackleType;
    ToggleTab tbTackleType;
    TextView tvOffsideType;
    ToggleTab tbOffsideType;
    TextView tvStarDefenseType;
    ToggleTab tbStarDefenseType;
    TextView tvPressureType;
    ToggleTab tbPressureType;
    Button btSave;

    /**
     * Every field is filled here and nowhere else, so the holder must be built once the layout is
     * inflated and before any field is used.
     */
    TacticViewHolder(View view) {
        this.view = view;

        Views vw = new Views(view);

        // Each cast assumes the widget found for that id has the listed type; a mismatched widget
        // throws ClassCastException here, at construction, rather than later when the field is
        // used.
        scrollView              = (ScrollView)      vw.get(R.id.tactic_sv);
        tvYourTactic            = (TextView)        vw.get(R.id.tactic_tv_your_tactic);
        // This id lacks the tactic_ prefix the other ids share, yet the same root view must still
        // contain it.
        tvSectionTitle          = (TextView)        vw.get(R.id.cabecera_02_tv_seccion);
        tbChoose                = (ToggleTab)       vw.get(R.id.tactic_tb_choose);
        tvAttackType            = (TextView)        vw.get(R.id.tactic_tv_attack_type);
        // Container grouping the attack label and selector pairs that follow, so they can be
        // handled as one block.
        llAttackLayer           = (LinearLayout)    vw.get(R.id.tactic_ll_attack_layer);
        tbAttackType            = (ToggleTab)       vw.get(R.id.tactic_tb_attack_type);
        tvPassType              = (TextView)        vw.get(R.id.tactic_tv_pass_type);
        tbPassType              = (ToggleTab)       vw.get(R.id.tactic_tb_pass_type);
        tvCounterAttackType     = (TextView)        vw.get(R.id.tactic_tv_counterattack_type);
        tbCounterAttackType     = (ToggleTab)       vw.get(R.id.tactic_tb_counterattack_type);
        tvStarType              = (TextView)        vw.get(R.id.tactic_tv_star_type);
        tbStarType              = (ToggleTab)       vw.get(R.id.tactic_tb_star_type);
        tvLinesDistancesType    = (TextView)        vw.get(R.id.tactic_tv_lines_distances_type);
        tbLinesDistancesType    = (ToggleTab)       vw.get(R.id.tactic_tb_lines_distances_type);
        // Container grouping the defense label and selector pairs, the counterpart of the attack
        // layer above.
        llDefenseLayer          = (LinearLayout)    vw.get(R.id.tactic_ll_defense_layer);
        tvMarkingType           = (TextView)        vw.get(R.id.tactic_tv_marking_type);
        tbMarkingType           = (ToggleTab)       vw.get(R.id.tactic_tb_marking_type);
        tvTackleType            = (TextView)        vw.get(R.id.tactic_tv_tackle_type);
        tbTackleType            = (ToggleTab)       vw.get(R.id.tactic_tb_tackle_type);
        tvOffsideType           = (TextView)        vw.get(R.id.tactic_tv_offside_type);
        tbOffsideType           = (ToggleTab)       vw.get(R.id.tactic_tb_offside_type);
        tvStarDefenseType       = (TextView)        vw.get(R.id.tactic_tv_star_defense_type);
        tbStarDefenseType       = (ToggleTab)       vw.get(R.id.tactic_tb_star_defense_type);
        tvPressureType          = (TextView)        vw.get(R.id.tactic_tv_pressure_type);
        tbPressureType          = (ToggleTab)       vw.get(R.id.tactic_tb_pressure_type);
        // Save button; the holder only looks it up and attaches no listener.
        btSave                  = (Button)          vw.get(R.id.tactic_bt_save);
    }
}
