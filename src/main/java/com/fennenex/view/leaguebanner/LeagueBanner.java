/*
 * Banner container that holds one league view, either a NormalLeague or a NotNormalLeague, and
 * lets LeagueBannerPresenterImpl choose which through the LeagueBannerView callbacks. update
 * stores the navigator and asks the presenter to refresh. The inflate callbacks hand that stored
 * navigator to a newly created child, so it should be set through update before they run. The view
 * registers on the default EventBus at construction and unregisters in onDestroyView.
 * UpdateDelayedLeagueInfo events schedule a later update through a weakly referencing Handler.
 */
package com.fennenex.view.leaguebanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.fennenex.busevents.league.OnLeagueBannerStatusChanged;
import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.core.R;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.normalleague.NormalLeague;
import com.fennenex.view.leaguebanner.notnormalleague.NotNormalLeague;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenter;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenterImpl;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class LeagueBanner extends FrameLayout implements LeagueBannerView {

    private LeagueBannerNavigator navigator;
    private LeagueBannerPresenter presenter;
    private Handler handler;

    public LeagueBanner(Context context) {
        super(context);
        init();
    }

    public LeagueBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeagueBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        handler = new MyHandler(this);
        presenter = new LeagueBannerPresenterImpl();
        presenter.setView(this);
    }

    public void update(LeagueBannerNavigator navigator) {
        this.navigator = navigator;
        presenter.update();
    }

    /**
     * Only the first child is told to tear down; once unregistered, the view stops receiving bus
     * events.
     */
    public void onDestroyView() {
        if (getChildAt(0) instanceof NotNormalLeague)
            ((NotNormalLeague) getChildAt(0)).onDestroyView();

        if (getChildAt(0) instanceof NormalLeague)
            ((NormalLeague) getChildAt(0)).onDestroyView();

        presenter.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideNotViewStubViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (!(childView instanceof ViewStub)) childView.setVisibility(GONE);
        }
    }

    @Override
    public void inflateNormalLeagueViewsStubs() {
        // An existing NormalLeague at index 0 is reused; otherwise all children are dropped, and a
        // fresh one is added and initialized with the current navigator.
        if (getChildCount() <= 0 || !(getChildAt(0) instanceof NormalLeague)) {
            removeAllViews();
            NormalLeague normalLeague = new NormalLeague(getContext());
            addView(normalLeague);
            normalLeague.initialize(navigator);
        } else {
            getChildAt(0).setVisibility(VISIBLE);
            // This view is itself subscribed, so the event returns to
            // onEventMainThread(OnLeagueBannerStatusChanged) and refreshes the reshown
            // NormalLeague.
            EventBus.getDefault().post(new OnLeagueBannerStatusChanged());
        }
    }

    @Override
    public void inflateNotNormalLeagueViewsStubs() {
        if (getChildCount() <= 0 || !(getChildAt(0) instanceof NotNormalLeague)) {
            removeAllViews();
            NotNormalLeague notNormalLeague = new NotNormalLeague(getContext());
            addView(notNormalLeague);
            notNormalLeague.initialize(navigator);
        } else {
            // Unlike the normal branch, reshowing a NotNormalLeague posts no status event.
            getChildAt(0).setVisibility(VISIBLE);
        }
    }

    /**
     * greenrobot EventBus runs onEventMainThread handlers on the main thread. Only one update
     * message is pending at a time: if a second event arrives while the first message is queued,
     * it is ignored, and the update fires after the first event's delay.
     */
    public void onEventMainThread(UpdateDelayedLeagueInfo updateDelayedLeagueInfo) {
        if (!handler.hasMessages(1))
            handler.sendMessageDelayed(handler.obtainMessage(1), updateDelayedLeagueInfo.getDelay());
    }

    public void onEventMainThread(OnLeagueBannerStatusChanged onLeagueBannerStatusChanged) {
        if (getChildCount() > 0 && getChildAt(0) instanceof NormalLeague)
            ((NormalLeague) getChildAt(0)).refreshState();
    }

    public Button getLeagueButton() {
        // Picks the button id by league kind; findViewById returns null if that child is not
        // currently inflated.
        int viewId = presenter.isNormalLeague() ? R.id.normal_league_bt_league : R.id.not_normal_league_bt_league;
        return (Button) findViewById(viewId);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }

    /**
     * Static, with a weak reference, so a queued delayed message does not keep the banner alive; a
     * message for a collected banner does nothing.
     */
    private static final class MyHandler extends Handler {

        private static final int UPDATE = 1;

        WeakReference<LeagueBanner> leagueBannerWeakReference;

        MyHandler(LeagueBanner leagueBanner) {
            leagueBannerWeakReference = new WeakReference<>(leagueBanner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message re-runs update with the banner's current navigator; msg.what is not
            // checked.
            if (leagueBannerWeakReference.get() != null)
                leagueBannerWeakReference.get().update(leagueBannerWeakReference.get().navigator);
        }
    }

    public void onHiddenChanged(boolean hidden){
        View v = getChildAt(0);
        if(v != null && v instanceof NormalLeague)
            ((NormalLeague) v).onHiddenChanged(hidden);
    }
}
