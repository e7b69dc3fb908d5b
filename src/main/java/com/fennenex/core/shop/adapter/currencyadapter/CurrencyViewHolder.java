/*
 * Holds the nine views of one item_shop_currency row, looked up once by id through Views, so
 * CurrencyAdapter can rebind a recycled row without searching again.
 */
package com.fennenex.core.shop.adapter.currencyadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

public class CurrencyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so CurrencyAdapter in the same package writes them directly. Each cast below
     * needs the layout's view with that id to have the declared type, and btGet is the app's own
     * Button class.
     */
    ImageView ivImage;
    TextView tvDescription;
    TextView tvTitle;
    Button btGet;
    TextView tvPrize;
    TextView tvBaseAmount;
    TextView tvAmount;
    ImageView ivFeatured;
    ImageView ivBackground;

    public CurrencyViewHolder(View itemView) {
        super(itemView);

        final Views vw = new Views(itemView);
        ivImage = (ImageView) vw.get(R.id.item_shop_currency_iv_image);
        tvDescription = (TextView) vw.get(R.id.item_shop_currency_tv_description);
        tvTitle = (TextView) vw.get(R.id.item_shop_currency_tv_title);
        btGet = (Button) vw.get(R.id.item_shop_currency_bt_get);
        tvPrize = (TextView) vw.get(R.id.item_shop_currency_tv_prize);
        tvBaseAmount = (TextView) vw.get(R.id.item_shop_currency_tv_base_amount);
        tvAmount = (TextView) vw.get(R.id.item_shop_currency_tv_amount);
        ivFeatured = (ImageView) vw.get(R.id.item_shop_currency_iv_featured);
        ivBackground = (ImageView) vw.get(R.id.item_shop_currency_iv_background);
    }

}
