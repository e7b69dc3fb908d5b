/*
 * Holds the widgets of one buy-market player row so binding code can set them without repeated
 * lookups. The constructor resolves every view once from the row. It also builds exactly two sale
 * slots, each a SalemanViewHolder that searches only inside its own container, so both slots can
 * share the same inner view IDs.
 */
package com.fennenex.core.buymarket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;

public class PlayersViewHolder extends RecyclerView.ViewHolder {
	// view
    public TextView tvName;
    public PlayerView playerView;
    public ImageView ivShield;
    public ImageView ivPosition;
    /**
     * Fixed at length 2 and filled in the constructor: index 0 is the first sale container and
     * index 1 the second, so any other index throws.
     */
    public SalemanViewHolder salemanViewHolders[];
    public TextView tvMoreSales;
    public RelativeLayout rlMoreSaleContainer;
    public View vLocked;
    public FrameLayout flMoreSaleContainer;

    public PlayersViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.buymarket_item_tv_name);
        playerView = (PlayerView) itemView.findViewById(R.id.buymarket_item_pv);
        ivShield = (ImageView) itemView.findViewById(R.id.buymarket_iv_shield);
        ivPosition = (ImageView) itemView.findViewById(R.id.buymarket_item_iv_position);
        salemanViewHolders = new SalemanViewHolder[2];
        salemanViewHolders[0] = new SalemanViewHolder(itemView.findViewById(R.id.buymarket_item_rl_sale_1_container));
        salemanViewHolders[1] = new SalemanViewHolder(itemView.findViewById(R.id.buymarket_item_rl_sale_2_container));
        tvMoreSales = (TextView) itemView.findViewById(R.id.buymarket_item_tv_more_sales);
        rlMoreSaleContainer = (RelativeLayout) itemView.findViewById(R.id.buymarket_item_rl_more_sales_container);
        vLocked = itemView.findViewById(R.id.buymarket_item_v_locked);
        flMoreSaleContainer = (FrameLayout) itemView.findViewById(R.id.buymarket_item_fl_more_sales_container);
    }

    /**
     * Non-static inner class, so it can only be created through a PlayersViewHolder instance, as
     * the outer constructor does.
     */
    public class SalemanViewHolder {
        public FrameLayout rootView;
        public TextView tvCash;
        public TextView tvPlayerValue;
        public TextView tvCountdown;
        public ImageView ivLevel;

        /**
         * Receives a sale container rather than the whole row, so the lookups below resolve within
         * that container and keep the two slots' widgets apart.
         */
        public SalemanViewHolder(View itemView) {
            rootView = (FrameLayout) itemView.findViewById(R.id.buymarket_item_sale_fl_root);
            tvCash = (TextView) itemView.findViewById(R.id.buymarket_item_sale_tv_cash);
            tvPlayerValue = (TextView) itemView.findViewById(R.id.buymarket_item_sale_tv_player_value);
            tvCountdown = (TextView) itemView.findViewById(R.id.buymarket_item_sale_tv_countdown);
            ivLevel = (ImageView) itemView.findViewById(R.id.buymarket_item_sale_iv_level);
        }
    }
}
