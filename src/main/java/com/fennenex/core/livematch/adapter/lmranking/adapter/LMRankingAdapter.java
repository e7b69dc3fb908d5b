/*
 * Feeds the ranking RecyclerView: each row inflates lmranking_item and is bound from the UserRank
 * at that index, with a 1-based rank number.
 */
package com.fennenex.core.livematch.adapter.lmranking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.UserRank;

import java.util.ArrayList;
import java.util.List;

public class LMRankingAdapter extends RecyclerView.Adapter<LMRankingAdapterViewHolder> {
    private List<UserRank> rankList = new ArrayList<>();

    @Override
    public LMRankingAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.lmranking_item, parent, false);
        return new LMRankingAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LMRankingAdapterViewHolder holder, int position) {
        // position + 1 turns the 0-based adapter index into the displayed rank, so the first item
        // (position 0) shows 1.
        holder.bindData(rankList.get(position), position + 1);
    }

    @Override
    public int getItemCount() {
        return (rankList == null) ? 0 : rankList.size();
    }

    public void refreshItems(List<UserRank> rankList) {
        // A null list is ignored, so the previous items stay on screen; otherwise the caller's
        // list object itself is kept, not copied, and every row is redrawn.
        if(rankList != null) {
            this.rankList = rankList;
            notifyDataSetChanged();
        }
    }
}
