/*
 * Binds the spy report's second sheet, which shows the opponent's tactical profile. The
 * constructor keeps the root view and fills each field by passing a resource id to Views.get. Ten
 * setting categories (attack, pass, counterattack, star, lines distances, marking, tackle,
 * offside, star defense, pressure) each get a title TextView, a value TextView and a LinearLayout
 * layer. Alongside them sit the formation title, the attack/tactic/defense labels, the tactic
 * image and the formation text. The unlock button's widgets are grouped in the inner Unlock
 * holder, created last from the same lookup, and all fields are package-private so code in this
 * package reads them directly.
 */
package com.fennenex.core.spy.spyreport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.TextViewRichDrawable;

class SheetBViewHolder {
    /**
     * Names come in pairs: each XType field is a category's label and the matching XTypeValue
     * field holds its value, bound to ids ending in _type and _type_value.
     */
    TextView tvOpponentFormationTitle,
            tvAttack,
            tvTactic,
            tvDefense,
            tvAttackType,
            tvAttackTypeValue,
            tvPassType,
            tvPassTypeValue,
            tvCounterAttackType,
            tvCounterAttackTypeValue,
            tvStarType,
            tvStarTypeValue,
            tvLinesDistancesType,
            tvLinesDistancesTypeValue,
            tvMarkingType,
            tvMarkingTypeValue,
            tvTackleType,
            tvTackleTypeValue,
            tvOffsideType,
            tvOffsideTypeValue,
            tvStarDefenseType,
            tvStarDefenseTypeValue,
            tvPressureType,
            tvPressureTypeValue,
            tvFormation;

    ImageView ivTactic;

    /**
     * There is one layer per category, and they follow the same order as the ten label/value pairs
     * above.
     */
    LinearLayout llAttackTypeLayer, llPassTypeLayer, llCounterAttackTypeLayer, llStarTypeLayer,
            llLinesDistancesTypeLayer, llMarkingTypeLayer, llTackleTypeLayer, llOffsideTypeLayer,
            llStarDefenseTypeLayer, llPressureTypeLayer;

    View view;

    /**
     * Groups the unlock button, its title and its value, so callers reach them as
     * unlock.flUnlockButton and so on instead of as loose sheet fields.
     */
    Unlock unlock;

    SheetBViewHolder(View view) {
        this.view = view;

        Views vw = new Views(view);

        tvOpponentFormationTitle = vw.get(R.id.spy_report_tv_formation_title);
        tvAttack = vw.get(R.id.spy_report_b_tv_attack);
        tvTactic = vw.get(R.id.spy_report_b_tv_tactic);
        tvDefense = vw.get(R.id.spy_report_b_tv_defense);
        tvAttackType = vw.get(R.id.spy_report_b_tv_attack_type);
        tvAttackTypeValue = vw.get(R.id.spy_report_b_tv_attack_type_value);
        tvPassType = vw.get(R.id.spy_report_b_tv_pass_type);
        tvPassTypeValue = vw.get(R.id.spy_report_b_tv_pass_type_value);
        tvCounterAttackType = vw.get(R.id.spy_report_b_tv_counterattack_type);
        tvCounterAttackTypeValue = vw.get(R.id.spy_report_b_tv_counterattack_type_value);
        tvStarType = vw.get(R.id.spy_report_b_tv_star_type);
        tvStarTypeValue = vw.get(R.id.spy_report_b_tv_star_type_value);
        tvLinesDistancesType = vw.get(R.id.spy_report_b_tv_lines_distances_type);
        tvLinesDistancesTypeValue = vw.get(R.id.spy_report_b_tv_lines_distances_type_value);
        tvMarkingType = vw.get(R.id.spy_report_b_tv_marking_type);
        tvMarkingTypeValue = vw.get(R.id.spy_report_b_tv_marking_type_value);
        tvTackleType = vw.get(R.id.spy_report_b_tv_tackle_type);
        tvTackleTypeValue = vw.get(R.id.spy_report_b_tv_tackle_type_value);
        tvOffsideType = vw.get(R.id.spy_report_b_tv_offside_type);
        tvOffsideTypeValue = vw.get(R.id.spy_report_b_tv_offside_type_value);
        tvStarDefenseType = vw.get(R.id.spy_report_b_tv_star_defense_type);
        tvStarDefenseTypeValue = vw.get(R.id.spy_report_b_tv_star_defense_type_value);
        tvPressureType = vw.get(R.id.spy_report_b_tv_pressure_type);
        tvPressureTypeValue = vw.get(R.id.spy_report_b_tv_pressure_type_value);
        tvFormation = vw.get(R.id.spy_report_b_tv_formation);
        ivTactic = vw.get(R.id.spy_report_b_iv_tactic);

        llAttackTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_attack_type_layer);
        llPassTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_pass_type_layer);
        llCounterAttackTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_counterattack_type_layer);
        llStarTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_star_type_layer);
        llLinesDistancesTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_lines_defense_type_layer);
        llMarkingTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_marking_type_layer);
        llTackleTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_tackle_type_layer);
        llOffsideTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_offside_type_layer);
        llStarDefenseTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_star_defense_type_layer);
        llPressureTypeLayer = vw.get(R.id.spy_report_sheet_b_ll_pressure_type_layer);

        // Reuses the same Views instance, so the unlock widgets are looked up under this sheet's
        // root view; it is built after every other field, though none of them depend on it.
        unlock = new Unlock(vw);
    }

    class Unlock {
        FrameLayout flUnlockButton;
        TextView tvUnlockTitle;
        TextViewRichDrawable tvUnlockValue;

        public Unlock(Views vw) {
            flUnlockButton = vw.get(R.id.spy_report_b_fl_unlock_button);
            tvUnlockTitle = vw.get(R.id.spy_report_b_tv_unlock_title);
            tvUnlockValue = vw.get(R.id.spy_report_b_tv_unlock_value);
        }
    }
}
