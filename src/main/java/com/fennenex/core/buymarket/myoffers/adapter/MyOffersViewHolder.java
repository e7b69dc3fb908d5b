/*
 * Holds the child views of one myoffers_item row, looked up once when the holder is created.
 * MyOffersAdapter can then rebind recycled rows without searching the layout again. The fields are
 * public, and the adapter writes to them directly on every bind. Each cast assumes the layout
 * declares that id with a matching widget type.
 */
package com.fennenex.core.buymarket.myoffers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

public class MyOffersViewHolder extends RecyclerView.ViewHolder{

    /**
     * Shown only for offers still on sale.
     */
    public ImageView ivChrono;
    /**
     * Holds either the remaining-time text or a status label, depending on the sell type.
     */
    public TextView tvTitle;
    public ImageView ivTeamShield;
    public PlayerView playerView;
    public TextView tvPlayerName;
    /**
     * Its background color is set on every bind according to the sell type.
     */
    public RelativeLayout rlTitleContainer;
    public ImageView ivPosition;
    public TextView tvPlayerValue;
    public RelativeLayout rlYourOfferContainer;
    public TextView tvYourOffer;
    public TextView tvYourOfferValue;
    /**
     * Visible only for on-sale offers, where it shows how many offers have been made.
     */
    public TextView tvAuctions;
    /**
     * Visible only for offers that can be collected; its click listener is replaced on each such
     * bind.
     */
    public Button btAction;
    /**
     * Filled with a CDN image chosen by the offer's level.
     */
    public ImageView ivLevel;
    public RelativeLayout rlMainContainer;

    public MyOffersViewHolder(View itemView) {
        super(itemView);

        // Each findViewById result is cast to the expected widget type; a mismatch with the layout
        // throws ClassCastException when the holder is created.
        ivChrono = (ImageView) itemView.findViewById(R.id.myoffers_item_iv_chrono);
        tvTitle = (TextView) itemView.findViewById(R.id.myoffers_item_tv_title);
        ivTeamShield = (ImageView) itemView.findViewById(R.id.myoffers_iv_shield);
        playerView = (PlayerView) itemView.findViewById(R.id.myoffers_item_pv);
        tvPlayerName = (TextView) itemView.findViewById(R.id.myoffers_item_tv_player_name);
        rlTitleContainer = (RelativeLayout) itemView.findViewById(R.id.myoffers_rl_title_container);
        ivPosition = (ImageView) itemView.findViewById(R.id.myoffers_item_iv_position);
        tvPlayerValue = (TextView) itemView.findViewById(R.id.myoffers_item_tv_player_value);
        rlYourOfferContainer = (RelativeLayout) itemView.findViewById(R.id.myoffers_item_rl_your_offer_container);
        tvYourOffer = (TextView) itemView.findViewById(R.id.myoffers_item_tv_your_offer);
        tvYourOfferValue = (TextView) itemView.findViewById(R.id.myoffers_item_tv_your_offer_value);
        tvAuctions = (TextView) itemView.findViewById(R.id.myoffers_item_tv_onsale_offers_amount);
        btAction = (Button) itemView.findViewById(R.id.myoffers_item_bt);
        ivLevel = (ImageView) itemView.findViewById(R.id.myoffers_item_sale_iv_level);
        rlMainContainer = (RelativeLayout) itemView.findViewById(R.id.myoffers_item_rl_main_container);
    }

}
