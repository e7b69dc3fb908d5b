/*
 * Refreshes the countdown text of visible on-sale offers once a second while the list is not being
 * dragged, and asks a callback for fresh data once a visible countdown reaches zero. startTimer
 * runs a background Timer whose ticks are posted to the main thread. There onUpdateTime reads the
 * visible range from the captured LinearLayoutManager and pairs each child view with the adapter's
 * offer at the same position. The setAdapter and setLayoutManager overrides capture those two
 * objects, and onScrollStateChanged pauses ticks while dragging. A finished offer stops the timer,
 * so ticking stays off until startTimer is called again.
 */
package com.fennenex.core.buymarket.myoffers.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class MyOffersRecyclerView extends RecyclerView {

    private LinearLayoutManager llManager;
    private MyOffersAdapter myOffersAdapter;
    /**
     * Set true on DRAGGING and false only on IDLE; SETTLING leaves it unchanged, so a fling keeps
     * ticks paused until the list comes to rest.
     */
    private boolean isScrolling;
    private Timer timer;
    private MyOffersRecyclerViewCallback callback;

    public MyOffersRecyclerView(Context context) {
        super(context);

        init();
    }

    public MyOffersRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MyOffersRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        isScrolling = false;
    }


    /**
     * Cancelling first keeps repeated calls from leaving two timers running; the first tick fires
     * at once (delay 0), then every 1000 ms.
     */
    public void startTimer(){
        stopTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the tick is moved to the main
                // looper before any view is touched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateTime();
                    }
                });
            }
        }, 0, 1000);
    }

    private void onUpdateTime(){
        if(llManager != null && !isScrolling){
            int firstVisiblePosition = llManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = llManager.findLastVisibleItemPosition();

            // Child i is taken to show adapter position first + i; for example, first 3 and last 6
            // give i = 0..3, four children.
            for(int i = 0; i <= (lastVisiblePosition-firstVisiblePosition); i++){
                int actualPosition = obtainOfferIndex(firstVisiblePosition, i);

                Offer offer = myOffersAdapter.getOffer(actualPosition);
                View v = getChildAt(i);

                if(offer != null && v != null){
                    boolean isOfferOnSale = SellType.ON_SALE == offer.getSellType();

                    if(isOfferOnSale){
                        updateOfferTimer(v, offer);

                        boolean isOfferFinished = offer.getOfferCountdown() <= 0;

                        if(isOfferFinished){
                            // Stopping before the request keeps later ticks from firing more
                            // requests for the same finished offer; the return skips the remaining
                            // children.
                            stopTimer();
                            doRequestUpdate();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the position inside the adapter; for example, with 5 items, first 3 and i 2 give 5,
     * clamped to 4, and a -1 first position becomes 0.
     */
    private int obtainOfferIndex(int firstVisiblePosition, int i){
        int index = firstVisiblePosition + i;

        if(index < 0)index = 0;
        else if(index >= myOffersAdapter.getItemCount())index = myOffersAdapter.getItemCount()-1;

        return index;
    }

    private void updateOfferTimer(View view, final Offer offer){
        // The countdown is written into the item's title view.
        final TextView tvCountdown = (TextView) view.findViewById(R.id.myoffers_item_tv_title);

        tvCountdown.post(new Runnable() {
            @Override
            public void run() {
                if(tvCountdown != null)
                    tvCountdown.setText(Functions.getFormattedTextFromSecs(offer.getOfferCountdown()));
            }
        });
    }

    /**
     * Without a callback the request is silently dropped.
     */
    private void doRequestUpdate(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callback != null)
                    callback.onUpdateRequest();
            }
        });
    }


    /**
     * The field keeps the cancelled Timer, and Timer.cancel may be called again with no effect.
     */
    public void stopTimer(){
        if(timer != null)
            timer.cancel();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        switch (state){
            case SCROLL_STATE_IDLE:{
                isScrolling = false;
            }break;
            case SCROLL_STATE_DRAGGING:{
                isScrolling = true;
            }break;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        // Other adapters are still set on the view but leave myOffersAdapter unchanged.
        if(adapter instanceof MyOffersAdapter)
            myOffersAdapter = (MyOffersAdapter) adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // Any LinearLayoutManager subclass is accepted; other managers throw only after super has
        // already applied them.
        if(layout instanceof LinearLayoutManager){
            llManager = (LinearLayoutManager) layout;
        }else
            throw new RuntimeException("LayoutManager has to be GridLayoutManager");

    }

    public void setCallback(MyOffersRecyclerViewCallback callback){
        this.callback = callback;
    }

    public interface MyOffersRecyclerViewCallback{
        void onUpdateRequest();
    }
}
