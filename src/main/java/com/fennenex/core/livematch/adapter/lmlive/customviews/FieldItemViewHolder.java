/*
 * Finds the marker layout's shield background, shield and two message views once, so FieldView can
 * reposition, recolour and fill them directly.
 */
package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

/**
 * Holds the references to item views.
 */
class FieldItemViewHolder {

  View vRoot;
  ImageView ivShieldBackground;
  ImageView ivShield;
  TextView tvUpperMessage;
  TextView tvLowerMessage;

  /**
   * Expects a view inflated from field_item; an id missing from it leaves that field null.
   */
  FieldItemViewHolder(View itemView) {
    this.vRoot = itemView;
    this.ivShieldBackground = itemView.findViewById(R.id.field_item_iv_shield_background);
    this.ivShield = itemView.findViewById(R.id.field_item_iv_shield);
    this.tvUpperMessage = itemView.findViewById(R.id.field_item_tv_upper_message);
    this.tvLowerMessage = itemView.findViewById(R.id.field_item_tv_lower_message);
  }
}
