/*
 * Holds the shop row views every item type shares: root frame, title, image and buy-button parts,
 * each looked up once when the holder is built. Subclasses call this constructor first, then add
 * their own lookups on the same item view.
 */
package com.fennenex.core.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.TextViewPulsado;
import com.fennenex.core.R;

public class ItemViewHolder extends RecyclerView.ViewHolder{
	public FrameLayout flRoot;
	public TextView tvTitle;
	public ImageView ivImage;
	public RelativeLayout rlButtonContainer;
	public TextViewPulsado tvpBuyButton;
	public ImageView ivBuyButton;

	/**
	 * findViewById returns null when the id is absent under itemView, and each cast throws
	 * ClassCastException if the found view has another type.
	 */
	public ItemViewHolder(View itemView){
		super(itemView);
		this.flRoot = (FrameLayout) itemView.findViewById(R.id.item_shop_equipment_base_fl);
		this.tvTitle = (TextView) itemView.findViewById(R.id.item_shop_base_tv_title);
		this.ivImage = (ImageView) itemView.findViewById(R.id.item_shop_base_iv_image);
		this.rlButtonContainer = (RelativeLayout) itemView.findViewById(R.id.item_shop_base_rl_button_container);
		this.tvpBuyButton = (TextViewPulsado) itemView.findViewById(R.id.item_shop_base_tvp_buy_button);
		this.ivBuyButton = (ImageView) itemView.findViewById(R.id.item_shop_base_iv_buy_button);
	}
}
