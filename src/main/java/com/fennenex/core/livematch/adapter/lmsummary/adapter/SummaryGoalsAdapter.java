/*
 * Feeds a RecyclerView with goal rows, where each row inflates the goal item layout and its holder
 * fills it from one GoalInfo. The list starts empty, and refreshItems swaps it whole and redraws
 * every row.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;

import java.util.ArrayList;
import java.util.List;

public class SummaryGoalsAdapter extends RecyclerView.Adapter<SummaryGoalsViewHolder> {


    private List<GoalInfo> goalInfoList = new ArrayList<>();

    @Override
    public SummaryGoalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.lmsummary_goal_item, parent, false);
        return new SummaryGoalsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SummaryGoalsViewHolder holder, int position) {
        holder.setDataInViews(goalInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return goalInfoList == null ? 0 : goalInfoList.size();
    }

    /**
     * Stores the caller's list reference as is. A null list is allowed and yields zero rows
     * through the null check in getItemCount.
     */
    public void refreshItems(List<GoalInfo> goalInfoList) {
        this.goalInfoList = goalInfoList;
        notifyDataSetChanged();
    }
}
