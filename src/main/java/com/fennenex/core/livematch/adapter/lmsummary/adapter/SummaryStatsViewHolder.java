/*
 * Binds one statistic row: the home and away values as labels, a title, and a TacticProgressBar
 * showing the home share of the total. bindViews chooses between percent display and count display
 * from the two values alone.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.tacticsdetails.customview.TacticProgressBar;
import com.fennenex.core.livematch.model.Stat;

public class SummaryStatsViewHolder extends RecyclerView.ViewHolder {

    ImageView ivBackground;
    TextView tvTitle;
    TextView tvHomeValue;
    TextView tvAwayValue;
    TacticProgressBar tacticProgressBar;

    SummaryStatsViewHolder(View itemView) {
        super(itemView);
        ivBackground = itemView.findViewById(R.id.lmsummary_stat_item_iv_background);
        tvTitle = itemView.findViewById(R.id.lmsummary_stat_item_tv_title);
        tvHomeValue = itemView.findViewById(R.id.lmsummary_stat_item_tv_home_value);
        tvAwayValue = itemView.findViewById(R.id.lmsummary_stat_item_tv_away_value);
        tacticProgressBar = itemView.findViewById(R.id.lmsummary_stat_item_pb);
    }

    public void bindViews(Stat stat) {
        final boolean isPercentMode;
        int homeValue = stat.getHomeValue();
        int awayValue = stat.getAwayValue();
        int progressValue;
        String homeValueLabel;
        String awayValueLabel;

        // Values summing exactly to 100 are treated as percentages, so 55 and 45 show as 55% and
        // 45% with progress 55. A count stat that happens to sum to 100 is shown the same way.
        isPercentMode = (homeValue + awayValue) == 100;
        if (isPercentMode) {
            homeValueLabel = String.format("%s%%", homeValue);
            awayValueLabel = String.format("%s%%", awayValue);
            progressValue = homeValue;
        } else {
            homeValueLabel = String.format("%s", homeValue);
            awayValueLabel = String.format("%s", awayValue);
            // Guards against division by zero when both counts are 0, in which case the bar shows
            // 0.
            if ((homeValue + awayValue) == 0) {
                progressValue = 0;
            } else {
                // Integer division truncates the home share, so 3 home and 4 away give 300 / 7 =
                // 42.
                progressValue = homeValue * 100 / (homeValue + awayValue);
            }
        }
        tvHomeValue.setText(homeValueLabel);
        tvAwayValue.setText(awayValueLabel);
        tvTitle.setText(stat.getMessage());
        tacticProgressBar.setProgress(progressValue);
    }
}
