/*
 * Caches the shield image, name text and clickable root of one league row, resolved once per
 * inflated item_login_league view; the adapter binds these and puts its click listener on the
 * root.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class BuyMarketLeagueSelectorViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivShield;
    public TextView tvName;
    public FrameLayout flRoot;

    public BuyMarketLeagueSelectorViewHolder(View itemView) {
        super(itemView);

        ivShield = (ImageView) itemView.findViewById(R.id.item_login_league_iv_shield);
        tvName = (TextView) itemView.findViewById(R.id.item_login_league_tv_name);
        flRoot = (FrameLayout) itemView.findViewById(R.id.item_login_league_fl_root);
    }
}
