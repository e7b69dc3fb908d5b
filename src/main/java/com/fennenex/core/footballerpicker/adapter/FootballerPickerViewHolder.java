/*
 * Looks up the row's views once per inflated item layout so each bind can reach them without new
 * findViewById calls; the fields are public and the adapter writes into them.
 */
package com.fennenex.core.footballerpicker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;

public class FootballerPickerViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout flRoot;
    public PlayerView playerView;
    public ImageView ivLevel;
    public ImageView ivPosition;
    public TextView tvName;
    public TextView tvPlayerValue;

    public FootballerPickerViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the layout declares this id with this view type; a wrong type throws
        // ClassCastException here, and an absent id leaves the field null.
        flRoot = (FrameLayout) itemView.findViewById(R.id.item_footballer_picker_fl_root);
        playerView = (PlayerView) itemView.findViewById(R.id.item_entmej_jugador_jv);
        ivLevel = (ImageView) itemView.findViewById(R.id.item_entmej_jugador_iv_nivel);
        ivPosition = (ImageView) itemView.findViewById(R.id.item_entmej_jugador_iv_pos);
        tvName = (TextView) itemView.findViewById(R.id.item_entmej_jugador_tv_nombre);
        tvPlayerValue = (TextView) itemView.findViewById(R.id.item_entmej_jugador_tv_player_value);
    }
}
