/*
 * Feeds a RecyclerView with match statistic rows, inflating the stat item layout and binding one
 * Stat per position. The list starts empty, and refreshStats replaces it wholesale and redraws all
 * rows.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.livematch.model.Stat;

import java.util.ArrayList;
import java.util.List;

public class SummaryStatsAdapter extends RecyclerView.Adapter<SummaryStatsViewHolder> {

    private List<Stat> stats = new ArrayList<>();

    @Override
    public SummaryStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.lmsummary_stat_item, parent, false);
        return new SummaryStatsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SummaryStatsViewHolder holder, int position) {
        holder.bindViews(stats.get(position));
    }

    @Override
    public int getItemCount() {
        return stats == null ? 0 : stats.size();
    }

    /**
     * Keeps the given reference rather than copying it. A null list shows no rows.
     */
    public void refreshStats(List<Stat> stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }
}
