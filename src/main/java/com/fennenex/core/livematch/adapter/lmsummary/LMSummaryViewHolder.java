/*
 * Looks up the summary screen's views once from the inflated root, so LMSummaryFragment can write
 * to them directly. The header views and tvVersus use ids with the lmlive_header prefix, and the
 * rest use lmsummary ids. Home maps to the left-side views and away to the right-side ones. A
 * field is null if the layout has no view with its id.
 */
package com.fennenex.core.livematch.adapter.lmsummary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

class LMSummaryViewHolder {
    TextView tvVersus;
    TextView tvTactic;
    TextView tvTacticMessage;
    ImageView ivTacticStatus;
    Button btSeeTacticDetails;
    TextView tvStats;
    ImageView ivHeaderBackground;
    TextView tvLocked;
    /**
     * A plain View, not a widget; lockPanel and unlockPanel switch it and tvLocked between VISIBLE
     * and GONE together.
     */
    View vLocked;

    // Header
    TextView tvHomeUsername;
    TextView tvAwayUsername;
    TextView tvHomeScore;
    TextView tvAwayScore;
    ImageView ivHomeShield;
    ImageView ivAwayShield;
    TextView tvHomeTeamValue;
    TextView tvAwayTeamValue;
    /**
     * recyclerView holds the stats list and goalsRecyclerView the goals list; the fragment gives
     * each its own LinearLayoutManager and adapter.
     */
    RecyclerView recyclerView;
    RecyclerView goalsRecyclerView;

    LMSummaryViewHolder(View view) {
        tvVersus = (TextView) view.findViewById(R.id.lmlive_header_tv_vs);
        tvTactic = (TextView) view.findViewById(R.id.lmsummary_tv_tactic);
        tvTacticMessage = (TextView) view.findViewById(R.id.lmsummary_tv_tactic_message);
        ivTacticStatus = (ImageView) view.findViewById(R.id.lmsummary_iv_tactic_status);
        btSeeTacticDetails = (Button) view.findViewById(R.id.lmsummary_bt_see_tactic_details);
        tvStats = (TextView) view.findViewById(R.id.lmsummary_tv_stats);
        ivHeaderBackground = (ImageView) view.findViewById(R.id.lmsummary_iv_header_background);
        tvLocked = (TextView) view.findViewById(R.id.lmsummary_tv_locked);
        vLocked = view.findViewById(R.id.lmsummary_v_locked);
        // Header
        tvHomeUsername = (TextView) view.findViewById(R.id.lmlive_header_tv_username_left);
        tvAwayUsername = (TextView) view.findViewById(R.id.lmlive_header_tv_username_right);
        tvHomeScore = (TextView) view.findViewById(R.id.lmlive_header_tv_score_left);
        tvAwayScore = (TextView) view.findViewById(R.id.lmlive_header_tv_score_right);
        // ImageLoader fills the shield images asynchronously from the URLs passed to the
        // fragment's loadHomeShield and loadAwayShield.
        ivHomeShield = (ImageView) view.findViewById(R.id.lmlive_header_iv_shield_left);
        ivAwayShield = (ImageView) view.findViewById(R.id.lmlive_header_iv_shield_right);
        tvHomeTeamValue = (TextView) view.findViewById(R.id.lmlive_header_tv_home_teamvalue);
        tvAwayTeamValue = (TextView) view.findViewById(R.id.lmlive_header_tv_away_teamvalue);
        recyclerView = (RecyclerView) view.findViewById(R.id.lmsummary_stats_recyclerview);
        goalsRecyclerView = (RecyclerView) view.findViewById(R.id.lmsummary_goals_recyclerview);
    }
}
