/*
 * Holds the views of one goal row and fills them from a GoalInfo, mirroring the row so home goals
 * sit on the left and away goals on the right. setDataInViews first rewires the ConstraintLayout
 * constraints through placeViews, then writes the scorer message and the running score.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.tools.Functions;

class SummaryGoalsViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout clRoot;
    private ImageView ivGoal;
    private TextView tvInfo;
    private TextView tvDash;
    private TextView tvHomeValue;
    private TextView tvAwayValue;

    SummaryGoalsViewHolder(View itemView) {
        super(itemView);
        // The row root must be a ConstraintLayout, because the cast here and the layout param
        // casts in placeViews depend on it.
        clRoot = (ConstraintLayout) itemView;
        ivGoal = itemView.findViewById(R.id.lmsummary_goal_item_iv_goal);
        tvInfo = itemView.findViewById(R.id.lmsummary_goal_item_tv_goal_info);
        tvDash = itemView.findViewById(R.id.lmsummary_goal_item_tv_dash);
        tvHomeValue = itemView.findViewById(R.id.lmsummary_goal_item_tv_goal_home_value);
        tvAwayValue = itemView.findViewById(R.id.lmsummary_goal_item_tv_goal_away_value);
    }

    void setDataInViews(GoalInfo goalInfo) {
        // Layout is reset on every bind because a recycled holder still carries the constraints of
        // its previous goal, which may have been on the other side.
        placeViews(goalInfo.isHomeGoal());
        tvInfo.setText(goalInfo.getMessage());
        tvDash.setText("-");
        // Scores are the tally right after this goal, so a second home goal scored while the away
        // side has one shows 2 - 1.
        tvHomeValue.setText(String.format("%s", goalInfo.getHomeScore()));
        tvAwayValue.setText(String.format("%s", goalInfo.getAwayScore()));
    }

    private void placeViews(boolean isHomeGoal) {
        ConstraintLayout.LayoutParams ivGoalLayoutParams = (ConstraintLayout.LayoutParams) ivGoal.getLayoutParams();
        ConstraintLayout.LayoutParams tvInfoLayoutParams = (ConstraintLayout.LayoutParams) tvInfo.getLayoutParams();
        // Home goals pin the icon to the parent start with an 8 dp left margin and place the text
        // between the icon and the home score, left-aligned. The end constraint is cleared with
        // UNSET so the two sides' constraints never both apply.
        if (isHomeGoal) {
            ivGoalLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            ivGoalLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            ivGoalLayoutParams.leftMargin = (int) Functions.convertDpToPixel(8);
            ivGoalLayoutParams.rightMargin = 0;
            tvInfoLayoutParams.startToEnd = ivGoal.getId();
            tvInfo.setGravity(Gravity.START);
            tvInfoLayoutParams.endToStart = tvHomeValue.getId();
        } else {
            // Away goals mirror the home case: the icon is pinned to the parent end with an 8 dp
            // right margin, and the right-aligned text sits between the away score and the icon.
            ivGoalLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            ivGoalLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ivGoalLayoutParams.leftMargin = 0;
            ivGoalLayoutParams.rightMargin = (int) Functions.convertDpToPixel(8);
            tvInfoLayoutParams.startToEnd = tvAwayValue.getId();
            tvInfo.setGravity(Gravity.END);
            tvInfoLayoutParams.endToStart = ivGoal.getId();
        }
    }
}
