/*
 * Extends the common shop item holder with an info icon and an info text, each looked up once when
 * the holder is created.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class EnergyViewHolder extends ItemViewHolder {
    public ImageView ivInfo;
    public TextView tvInfo;

    public EnergyViewHolder(View itemView) {
        super(itemView);
        this.ivInfo = (ImageView) itemView.findViewById(R.id.item_shop_base_iv_info);
        this.tvInfo = (TextView) itemView.findViewById(R.id.item_shop_base_tv_info);
    }
}
