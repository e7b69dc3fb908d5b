/*
 * A RecyclerView that rewrites the countdown text on its visible rows once a second. restartTimer
 * starts a java.util.Timer whose background ticks send empty messages to a TimerHandler built in
 * init. The handler drops a tick while the scrolling flag is set and otherwise calls updateValues,
 * then the optional external listener. The scroll listener in init sets that flag. updateValues
 * reads a player id from each row's name tag, finds the footballer through the adapter and posts
 * freshly formatted text to one of two time views.
 */
package com.fennenex.core.freeagents.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennenex.adapters.animationadapters.AnimationAdapter;
import com.fennenex.core.R;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;
import com.fennenex.tools.Functions;
import com.fennenex.tools.RecyclerViewPauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FreeAgentRecyclerView extends RecyclerView
{
    private FreeAgentsType type;
    private TimerHandler handler;

    private ExternalUpdateCountdownListener externalListener;
    private Timer timer;
    private boolean scrolling;


    public FreeAgentRecyclerView(Context context)
    {
        super(context);
        init();
    }

    public FreeAgentRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FreeAgentRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // In the layout editor preview no scroll listener or handler is created.
        if(isInEditMode()) return;
        RecyclerViewPauseOnScrollListener listener = new RecyclerViewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SCROLL_STATE_SETTLING matches no case, so after a drag the flag stays true
                // through the fling until the list goes idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;
                }
            }
        });
        // setOnScrollListener holds a single listener, so setting another one later would remove
        // this tracking.
        setOnScrollListener(listener);
        handler = new TimerHandler(this);
    }

    public void attachExternalUpdateCountdownListener(ExternalUpdateCountdownListener listener)
    {
        externalListener = listener;
    }

    public void updateValues()
    {
        // Only attached children are walked, so rows scrolled out of view get their text when they
        // are bound again.
        for(int i = 0 ; i < getChildCount() ; i++)
        {
            final View currentChild = getChildAt(i);
            View name = currentChild.findViewById(R.id.item_subastas_tv_nombre);
            if(name != null && name.getTag() != null)
            {
                // The tag must be an integer string, for example "42"; any other text makes
                // parseInt throw NumberFormatException.
                final int playerId = Integer.parseInt(name.getTag().toString());

                FreeAgentsRecyclerAdapter adapter = getFreeAgentsAdapter();
                final Footballer footballer = adapter.getFootballerById(playerId);

                if(footballer != null)
                {
                    // A LIMITED footballer, any footballer on a DIRECT_BUY screen, or a
                    // PLAYER_OF_THE_DAY footballer uses tiempo_oferta. For example, a footballer
                    // of another limited type on another screen type uses tiempo_puja.
                    boolean freeAgency = (footballer.getLimitedType() == LimitedType.LIMITED || type == FreeAgentsType.DIRECT_BUY);
                    boolean potd = (footballer.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY);
                    final TextView timeText = (TextView) currentChild.findViewById(freeAgency || potd ? R.id.item_subastas_tv_tiempo_oferta : R.id.item_subastas_tv_tiempo_puja);

                    if(timeText != null)
                    {
                        // post queues setText on the view's message queue, so the text is set in a
                        // later turn of the UI loop.
                        timeText.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                timeText.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The adapter must be an AnimationAdapter wrapping another AnimationAdapter that wraps a
     * FreeAgentsRecyclerAdapter; otherwise the casts throw ClassCastException.
     */
    private FreeAgentsRecyclerAdapter getFreeAgentsAdapter()
    {
        return (FreeAgentsRecyclerAdapter) ((AnimationAdapter)((AnimationAdapter) getAdapter())
                .getWrappedAdapter()).getWrappedAdapter();
    }

    public void stopTimer()
    {
        // A cancelled Timer cannot schedule again, which is why restartTimer always builds a new
        // one.
        if(timer != null)
        {
            timer.cancel();
        }
    }

    public void restartTimer()
    {
        // Cancelling first keeps a single timer ticking even when restart is called repeatedly.
        stopTimer();

        timer = new Timer();
        // The first tick comes after 1000 ms and the next ones every 1000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run() {
                // This runs on the Timer's own thread, and the message moves the refresh onto the
                // handler's thread.
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    public boolean isScrolling()
    {
        return scrolling;
    }

    public void notifyExternalListener()
    {
        if(externalListener != null)
        {
            externalListener.updateCountdown();
        }
    }

    @Override
    public boolean canScrollVertically(final int direction)
    {
        // Direction below 1 covers upward checks; the list still counts as scrollable if the first
        // child's top is above the view's edge, for example top -12 gives true.
        if(direction < 1)
        {
            boolean move = super.canScrollVertically(direction);

            return move || getChildAt(0) != null &&getChildAt(0).getTop() < 0 || move;
        }
        else
        {
            return super.canScrollVertically(direction);
        }
    }

    /**
     * The type is read on every updateValues pass, and only DIRECT_BUY changes which time view is
     * picked.
     */
    public void setFreeAgentsType(FreeAgentsType type) {
        this.type = type;
    }

    /**
     * Refreshes the countdowns on each tick while the list is not being scrolled.
     */
    static class TimerHandler extends Handler
    {
        /**
         * A weak reference stops queued messages from keeping the view reachable.
         */
        private final WeakReference<FreeAgentRecyclerView> timerRecyclerView;

        TimerHandler(FreeAgentRecyclerView timerRecyclerView)
        {
            this.timerRecyclerView = new WeakReference<>(timerRecyclerView);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Skipped ticks are not replayed, and the next idle tick catches up because the text
            // is rebuilt from the end time each time.
            if(timerRecyclerView.get() != null && !timerRecyclerView.get().isScrolling())
            {
                timerRecyclerView.get().updateValues();
                timerRecyclerView.get().notifyExternalListener();
            }
        }
    }
}
