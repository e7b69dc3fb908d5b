/*
 * A RecyclerView that, while its timer runs, rewrites the countdown text of a rookie promotion
 * once per second when that item sits at position 0. setAdapter keeps the CurrencyAdapter so each
 * tick can look up the item. The owner must pair startTimer with stopTimer, since the timer thread
 * keeps firing until cancelled.
 */
package com.fennenex.core.shop.adapter.currencyadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.shop.model.RookieShopItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class ShopRecyclerView extends RecyclerView {

    private Timer timer;
    private CurrencyAdapter currencyAdapter;

// ------------------------------------------------------------------------------------ Constructor

    public ShopRecyclerView(Context context) {
        super(context);
    }

    public ShopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

// ----------------------------------------------------------------------------------- Aux & Utils

    public void startTimer() {
        // Cancelling first leaves one timer after repeated calls. A cancelled Timer cannot be
        // scheduled again, so a new one is built each time. The first tick runs at once, then
        // every 1000 ms on the timer's background thread.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onUpdateTime();
            }
        }, 0, 1000);
    }

    // Refreshes the countdown text when the first visible item is a rookie promotion
    private void onUpdateTime() {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            final int firstVisibleItemPosition = llManager.findFirstVisibleItemPosition();
            // Only position 0 passes here, or -1 when nothing is shown, and -1 makes getShopItem
            // return null. getChildAt counts attached children, so child 0 is the row at position
            // 0.
            if (firstVisibleItemPosition <= 0 && currencyAdapter != null) {
                final ShopItem shopItem = currencyAdapter.getShopItem(firstVisibleItemPosition);
                final View itemView = getChildAt(firstVisibleItemPosition);
                if (shopItem != null && itemView != null && shopItem instanceof RookieShopItem) {
                    final TextView tvDescription = (TextView) itemView.findViewById(R.id.item_shop_currency_tv_description);
                    if (tvDescription != null) {
                        final RookieShopItem rookieShopItem = (RookieShopItem) shopItem;
                        final RookiePromotion rookiePromotion = rookieShopItem.getRookiePromotion();
                        // The tick runs off the main thread, so the text change is posted to the
                        // view's thread, and the countdown is read again when the runnable runs.
                        tvDescription.post(new Runnable() {
                            @Override
                            public void run() {
                                tvDescription.setText(Functions.getFormattedTextFromSecs(rookiePromotion.getCountdown()));
                            }
                        });
                    }
                }
            }
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Only a CurrencyAdapter is kept; while none has been set, onUpdateTime does nothing.
        if (adapter instanceof CurrencyAdapter) {
            this.currencyAdapter = (CurrencyAdapter) adapter;
        }
    }

}
