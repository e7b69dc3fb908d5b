/*
 * Equipment holder that adds nothing and keeps only the inherited views.
 */
package com.fennenex.core.shop.adapter;

import android.view.View;

public class NormalEquipmentViewHolder extends BaseEquipmentViewHolder {
	public NormalEquipmentViewHolder(View itemView) {
		super(itemView);
	}
}
