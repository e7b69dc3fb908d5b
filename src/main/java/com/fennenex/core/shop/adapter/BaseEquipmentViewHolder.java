/*
 * Caches the equipment-specific child views of a shop row on top of the ones ItemViewHolder
 * already holds; the limited and normal equipment holders both build on it.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

public class BaseEquipmentViewHolder extends ItemViewHolder{
	public ImageView ivLock;
	public TextView tvTeamValue;
	public ImageView ivPosition;
	public TextView tvValidMatches;
	public ImageView ivNew;
	public TextView tvBoughtAmount;
	public TextView tvRequirement;

	/**
	 * super runs first, so the title, image and buy-button fields are already set before these
	 * lookups, all of which search the same itemView.
	 */
	public BaseEquipmentViewHolder(View itemView) {
		super(itemView);
		this.ivLock = (ImageView) itemView.findViewById(R.id.item_shop_base_iv_lock);
		this.tvTeamValue = (TextView) itemView.findViewById(R.id.item_tienda_normal_tv_value);
		this.ivPosition = (ImageView) itemView.findViewById(R.id.item_shop_base_iv_position);
        this.tvValidMatches = (TextView) itemView.findViewById(R.id.item_shop_base_tv_valid_matches);
        this.ivNew = (ImageView) itemView.findViewById(R.id.item_shop_base_iv_new);
        this.tvBoughtAmount = (TextView) itemView.findViewById(R.id.item_shop_base_tv_bought_amount);
		this.tvRequirement = (TextView) itemView.findViewById(R.id.item_shop_base_tv_requirement);
	}
}
