/*
 * Custom bar showing the player being improved and an accelerate button, acting as the passive
 * view for a presenter created in init. Bus events for improvement starting and finishing arrive
 * in the onEventMainThread methods and go to the presenter, which calls back into the
 * ImprovePlayerBarView methods to show, hide and fill the bar. Clicks on the accelerate icon also
 * go to the presenter. init registers with the default EventBus on every construction, so the
 * owner must call onDestroyView to unregister and notify the presenter.
 */
package com.fennenex.view.improveplayerbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarNavigator;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarPresenter;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarPresenterImpl;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarView;

import de.greenrobot.event.EventBus;

public class ImprovePlayerBar extends RelativeLayout implements ImprovePlayerBarView {

    private Views vw;
    private ImprovePlayerBarPresenter presenter;
    private MainThread mainThread;

    public ImprovePlayerBar(Context context) {
        super(context);
        init();
    }

    public ImprovePlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImprovePlayerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflation comes first because it builds vw, which hookListeners and the setters use. The
     * presenter gets its view before initialize, so any view calls made during initialize reach
     * this bar.
     */
    private void init() {
        inflateView();
        setClipChildren(false);

        mainThread = new MainThreadImpl();
        EventBus.getDefault().register(this);

        presenter = new ImprovePlayerBarPresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
        // In the layout editor the bar is forced visible so previews show its content.
        if (isInEditMode())
            showBar();
    }

    private void inflateView() {
        // Inflated without attaching and then added explicitly, so the layout becomes a child of
        // this RelativeLayout.
        View view = Layer.inflar(getContext(), R.layout.improve_player_bar, this, false);
        addView(view);
        vw = new Views(this);
    }

    private void hookListeners() {
        vw.get(R.id.improve_player_bar_iv_accelerate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAccelerateClick();
            }
        });
    }

    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        presenter.onDestroyView();
    }

    /**
     * EventBus delivers these on the main thread, so the presenter may update views directly from
     * here.
     */
    public void onEventMainThread(PlayerStartedImproving event) {
        presenter.onImprovingPlayerStarted(event.getFootballer());
    }

    public void onEventMainThread(PlayerFinishedImproving event) {
        presenter.onImprovingPlayerFinished();
    }

    //ImprovePlayerBarView implementation

    @Override
    public void hideBar(boolean isMainThreadSafe) {
        // A true flag means the caller is already on the main thread, so visibility changes at
        // once; otherwise the change is posted through mainThread.
        if (isMainThreadSafe)
            setVisibility(GONE);
        else
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            });
    }

    @Override
    public void showBar() {
        setVisibility(VISIBLE);
    }

    @Override
    public void drawPlayer(Footballer footballer) {
        PlayerView improvingPlayer = (PlayerView) findViewById(R.id.improve_player_bar_jv);
        improvingPlayer.drawPlayer(footballer);
    }

    @Override
    public void setPlayerName(String name) {
        ((TextView)vw.get(R.id.improve_player_bar_tv_playername)).setText(name);
    }

    @Override
    public void setAccelerateText(String text) {
        ((TextView)vw.get(R.id.improve_player_bar_tv_accelerate)).setText(text);
    }

    public void setNavigator(ImprovePlayerBarNavigator navigator) {
        presenter.setNavigator(navigator);
    }

    @Override
    public void animateCircle() {
    }

    @Override
    public void cancelCircleAnimation() {
    }

    /**
     * The update is always posted through mainThread, so callers may be on any thread. The view
     * lookup is null-checked inside the runnable.
     */
    @Override
    public void setChronoDisplayText(final String text) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if(vw.get(R.id.improve_player_bar_tv_time) != null)
                    ((TextView) vw.get(R.id.improve_player_bar_tv_time)).setText(text);
            }
        });
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }
}
