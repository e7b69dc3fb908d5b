/*
 * Looks up the ranking screen's views once from the inflated root, so the fragment's setters can
 * write to them directly. Each field is found by findViewById with an lmranking id, and tvTeamName
 * takes the view with the lmranking_tv_username id. A field is null if the layout has no view with
 * that id.
 */
package com.fennenex.core.livematch.adapter.lmranking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

class LMRankingFragmentViewHolder {
    ImageView ivHeader;
    ImageView ivPlanet;
    TextView tvDivision;
    TextView tvTeamName;
    TextView tvPoints;
    TextView tvLastMatches;
    RecyclerView recyclerView;

    LMRankingFragmentViewHolder(View view) {
        ivHeader = (ImageView) view.findViewById(R.id.lmranking_iv_header);
        ivPlanet = (ImageView) view.findViewById(R.id.lmranking_iv_planet);
        tvDivision = (TextView) view.findViewById(R.id.lmranking_tv_division);
        tvTeamName = (TextView) view.findViewById(R.id.lmranking_tv_username);
        tvPoints = (TextView) view.findViewById(R.id.lmranking_tv_points);
        tvLastMatches = (TextView) view.findViewById(R.id.lmranking_tv_last_matches);
        recyclerView = (RecyclerView) view.findViewById(R.id.lmranking_recyclerview);
    }
}
