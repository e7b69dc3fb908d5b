/*
 * Holds the views of one ranking row and fills them from a UserRank: rank number, team shield,
 * name and points. LMRankingAdapter inflates the row layout and calls bindData on each bind,
 * passing the 1-based rank.
 */
package com.fennenex.core.livematch.adapter.lmranking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

class LMRankingAdapterViewHolder extends RecyclerView.ViewHolder {
    TextView tvPosition;
    ImageView ivShield;
    TextView tvUsername;
    TextView tvPoints;
    TextView tvStatus1;
    TextView tvStatus2;
    TextView tvStatus3;
    TextView tvStatus4;
    TextView tvStatus5;

    LMRankingAdapterViewHolder(View itemView) {
        super(itemView);
        tvPosition = (TextView) itemView.findViewById(R.id.lmranking_item_tv_position);
        ivShield = (ImageView) itemView.findViewById(R.id.lmranking_item_iv_shield);
        tvUsername = (TextView) itemView.findViewById(R.id.lmranking_item_tv_username);
        tvPoints = (TextView) itemView.findViewById(R.id.lmranking_item_tv_points);
        tvStatus1 = (TextView) itemView.findViewById(R.id.lmranking_item_tv_status_1);
        tvStatus2 = (TextView) itemView.findViewById(R.id.lmranking_item_tv_status_2);
        tvStatus3 = (TextView) itemView.findViewById(R.id.lmranking_item_tv_status_3);
        tvStatus4 = (TextView) itemView.findViewById(R.id.lmranking_item_tv_status_4);
        tvStatus5 = (TextView) itemView.findViewById(R.id.lmranking_item_tv_status_5);
    }

    /**
     * Runs each time a recycled row is rebound, so every field it sets is overwritten with the new
     * item's data.
     */
    void bindData(UserRank item, int position) {
        // With %s the int is written in decimal, so rank 12 shows as "12".
        tvPosition.setText(String.format("%s", position));
        // The shield URL is derived from the franchise id: Functions.getTeamImgName maps the id to
        // an image name, Config.cdn.getUrl turns that name into a URL, and ImageLoader loads it
        // asynchronously.
        ImageLoader.getInstance().displayImage(Config.cdn.getUrl(Functions.getTeamImgName(item.getFranchiseId())), ivShield);
        tvUsername.setText(item.getName());
        tvPoints.setText(String.format("%s", item.getPoints()));
    }
}
