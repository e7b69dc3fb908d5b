/*
 * Collects the views of the line-up layout that the fragment positions or fills: both team
 * headers, the goalkeeper cell, three pairs of Space markers giving row heights, and the outfield
 * player cells. The fields are package-visible and read directly by the fragment.
 */
package com.fennenex.core.livematch.adapter.lmlineup;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

import java.util.ArrayList;
import java.util.List;

class LMLineUpFragmentViewHolder {

    View itemView;
    View vHeaderBackground;
    ImageView ivLeftShield;
    TextView tvLeftUsername;
    TextView tvLeftTactic;

    ImageView ivRightShield;
    TextView tvRightUsername;
    TextView tvRightTactic;

    /**
     * Cell lmlineup_pv_1; its width also serves as the vertical offset when rows are placed.
     */
    ConstraintLayout clGoalkeeper;

    /**
     * Only their getTop values are used, as the heights of the outer and inner players of each
     * row.
     */
    Space spaceDef1, spaceDef2;
    Space spaceMid1, spaceMid2;
    Space spaceFor1, spaceFor2;

    /**
     * Ten outfield cells in id order, index 0 being lmlineup_pv_2; the fragment's row slicing and
     * footballer filling both depend on this order.
     */
    List<ConstraintLayout> clPlayers;

    LMLineUpFragmentViewHolder(View itemView) {
        this.itemView = itemView;
        vHeaderBackground = itemView.findViewById(R.id.lmlineup_header_background);
        ivLeftShield = itemView.findViewById(R.id.lmlineup_iv_left_shield);
        tvLeftUsername = itemView.findViewById(R.id.lmlineup_tv_left_username);
        tvLeftTactic = itemView.findViewById(R.id.lmlineup_tv_left_tactic);
        ivRightShield = itemView.findViewById(R.id.lmlineup_iv_right_shield);
        tvRightUsername = itemView.findViewById(R.id.lmlineup_tv_right_username);
        tvRightTactic = itemView.findViewById(R.id.lmlineup_tv_right_tactic);
        clGoalkeeper = itemView.findViewById(R.id.lmlineup_pv_1);
        spaceDef1 = itemView.findViewById(R.id.space_def_1);
        spaceDef2 = itemView.findViewById(R.id.space_def_2);
        spaceMid1 = itemView.findViewById(R.id.space_mid_1);
        spaceMid2 = itemView.findViewById(R.id.space_mid_2);
        spaceFor1 = itemView.findViewById(R.id.space_for_1);
        spaceFor2 = itemView.findViewById(R.id.space_for_2);
        clPlayers = new ArrayList<>();
        // The layout must define every id from lmlineup_pv_2 to lmlineup_pv_11, since the loop
        // adds whatever findViewById returns for each name.
        for (int i = 2; i <= 11; i++) {
            String id = String.format("lmlineup_pv_%s", i);
            // Resolves the id by name at runtime against the app's own package.
            int resourceId = itemView.getResources().getIdentifier(id, "id", itemView.getContext().getPackageName());
            ConstraintLayout cl = itemView.findViewById(resourceId);
            clPlayers.add(cl);
        }
    }

}
