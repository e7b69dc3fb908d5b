/*
 * Holds the views of one sale cell, looked up once per inflated item so that onBindViewHolder can
 * fill them directly.
 */
package com.fennenex.core.buymarket.moreoffers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class MoreOffersViewHolder extends RecyclerView.ViewHolder {

    /**
     * rootView covers the whole cell and receives the click listener set while binding.
     */
    public FrameLayout rootView;
    public TextView tvCash;
    public TextView tvPlayerValue;
    public TextView tvCountdown;
    public ImageView ivLevel;

    public MoreOffersViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.buymarket_item_sale_fl_root);
        tvCash = itemView.findViewById(R.id.buymarket_item_sale_tv_cash);
        tvPlayerValue = itemView.findViewById(R.id.buymarket_item_sale_tv_player_value);
        tvCountdown = itemView.findViewById(R.id.buymarket_item_sale_tv_countdown);
        ivLevel = itemView.findViewById(R.id.buymarket_item_sale_iv_level);
    }
}
