/*
 * Adds a counter text view to the base equipment holder, whose inherited fields are all filled by
 * the super call first.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;

public class LimitedEquipmentViewHolder extends BaseEquipmentViewHolder {
	public TextView tvCounter;

	public LimitedEquipmentViewHolder(View itemView) {
		super(itemView);
		tvCounter = (TextView) itemView.findViewById(R.id.item_shop_equipment_limited_tv_time);
	}
}
