/*
 * Shows a list of sales and, once a second, redraws the countdown text on the rows now on screen.
 * Updates pause while the list is scrolling. When a visible sale's cooldown reaches zero, the
 * timer stops and the registered callback is asked for an update. A java.util.Timer fires on its
 * own thread, and each tick is posted to the main looper, so the views are only touched on the UI
 * thread. The countdown needs a GridLayoutManager and a MoreOffersAdapter to be set first.
 */
package com.fennenex.core.buymarket.moreoffers.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class MoreOffersRecyclerView extends RecyclerView {
    private Timer timer;
    /**
     * Set true on drag and false only on idle, so it stays true while a fling settles.
     */
    private boolean isScrolling;
    private MoreOffersAdapter moreOffersAdapter;
    private GridLayoutManager glManager;
    private MoreOffersRecyclerViewCallback callback;

    public MoreOffersRecyclerView(Context context) {
        super(context);
        init();
    }

    public MoreOffersRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreOffersRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        isScrolling = false;
    }

    /**
     * Cancels any earlier timer first, so only one ticks at a time; the first tick runs at once,
     * then every 1000 ms.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateTime();
                    }
                });
            }
        }, 0, 1000);
    }

    private void onUpdateTime() {
        if(glManager != null && !isScrolling) {
            final int firstPosition = glManager.findFirstVisibleItemPosition();
            final int lastPosition = glManager.findLastVisibleItemPosition();
            // One less than the visible count: first 3 and last 7 gives 4, so i runs 0..4 over
            // positions 3..7.
            final int numberOfViews = lastPosition - firstPosition;

            for(int i = 0; i <= numberOfViews; i++) {
                // Child i shows the adapter item at the first visible position plus i
                final int position = Math.max(firstPosition, 0) + i;
                // Guards against positions past the end of the adapter's data.
                if(position >= moreOffersAdapter.getItemCount()) {
                    break;
                }
                final Sale sale = moreOffersAdapter.getSale(position);
                final View view = getChildAt(i);

                if(sale != null && view != null) {
                    updateSaleTimer(view, sale);

                    final boolean onTimeEnd = sale.getCooldown() <= 0;
                    if(onTimeEnd) {
                        // Once one sale expires, the timer stops for good until startTimer is
                        // called again, and the rest of the visible rows are not updated on this
                        // tick.
                        stopTimer();
                        doRequestUpdate();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Reads the cooldown when the posted runnable runs, not when it is posted.
     */
    private void updateSaleTimer(View view, final Sale sale) {
        final TextView tvCountdown = view.findViewById(R.id.buymarket_item_sale_tv_countdown);
        tvCountdown.post(new Runnable() {
            @Override
            public void run() {
                if(tvCountdown != null) {
                    tvCountdown.setText(Functions.getFormattedTextFromSecs(sale.getCooldown()));
                }
            }
        });
    }

    /**
     * Posts the callback, so it runs after the current tick has finished instead of inside it.
     */
    private void doRequestUpdate() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onUpdateRequest();
                }
            }
        });
    }

    public void stopTimer() {
        if(timer != null) {
            // The field keeps the cancelled timer; calling cancel again has no effect.
            timer.cancel();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;

            case SCROLL_STATE_DRAGGING:
                isScrolling = true;
                break;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type leaves the previous sale source in place.
        if(adapter instanceof MoreOffersAdapter) {
            this.moreOffersAdapter = (MoreOffersAdapter) adapter;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The superclass has already accepted the layout by the time this throws.
        if(!(layout instanceof GridLayoutManager)) {
            throw new RuntimeException("LayoutManager has to be GridLayoutManager");
        }
        this.glManager = (GridLayoutManager) layout;
    }

    public void setCallback(MoreOffersRecyclerViewCallback callback) {
        this.callback = callback;
    }

    public interface MoreOffersRecyclerViewCallback {
        void onUpdateRequest();
    }
}
