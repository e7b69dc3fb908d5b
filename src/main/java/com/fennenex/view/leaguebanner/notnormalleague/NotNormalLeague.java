/*
 * Custom banner view for the case where the user is not in a normal league. It inflates its own
 * layout, creates a presenter and registers itself as that presenter's view. From then on the
 * presenter pushes the background color and texts back through the view methods. The host must
 * call initialize to supply the navigator and start the presenter's work, and onDestroyView to
 * stop it. While attached, the view listens on the default EventBus for OnPlanetUp and passes it
 * on. Clicks on the league button also go to the presenter.
 */
package com.fennenex.view.leaguebanner.notnormalleague;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeaguePresenter;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeaguePresenterImpl;
import com.fennenex.view.leaguebanner.notnormalleague.presenter.NotNormalLeagueView;

import de.greenrobot.event.EventBus;

public class NotNormalLeague extends RelativeLayout implements NotNormalLeagueView {

    private NotNormalLeaguePresenter presenter;
    private Views vw;

    public NotNormalLeague(Context context) {
        super(context);
        init();
    }

    public NotNormalLeague(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotNormalLeague(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation runs first because hookListeners looks up the league button, which exists only
     * after the layout has been added to this view.
     */
    private void init() {
        inflateViews();

        vw = new Views(this);
        presenter = new NotNormalLeaguePresenterImpl();
        // The presenter holds this view from construction onward, but it does nothing with it
        // until initialize is called.
        presenter.setView(this);

        hookListeners();
    }

    private void inflateViews() {
        // Inflated with attachToRoot false and added by hand on the next line, so the layout root
        // becomes a single child of this RelativeLayout.
        View view = Layer.inflar(getContext(), R.layout.not_normal_league, this, false);
        addView(view);
        invalidate();
    }

    /**
     * Must be called once the view exists. Until then the texts and color stay unset, no countdown
     * runs, and button clicks are ignored because the presenter has no navigator.
     */
    public void initialize(LeagueBannerNavigator navigator) {
        presenter.initialize(navigator);
    }

    @Override
    public void loadBackgroundColor(int color) {
        RelativeLayout rlRoot = (RelativeLayout) vw.get(R.id.not_normal_league_rl_root);
        rlRoot.setBackgroundColor(color);
    }

    @Override
    public void setNextLeagueText(String nextLeagueText) {
        TextView tvNextLeague = (TextView) vw.get(R.id.not_normal_league_tv_next_league);
        tvNextLeague.setText(nextLeagueText);
    }

    @Override
    public void setComingSoonText(String comingSoonText) {
        // The timer TextView may be missing from the layout, in which case the text is dropped
        // silently.
        if (vw.get(R.id.not_normal_league_tv_timer) != null) {
            TextView tvComingSoon = (TextView) vw.get(R.id.not_normal_league_tv_timer);
            tvComingSoon.setText(comingSoonText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here pairs with the registration in onAttachedToWindow, so the bus never
        // keeps a detached view alive.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Detaching does not stop the presenter's timer, so the host must call this as well.
     */
    public void onDestroyView() {
        presenter.onDestroyView();
    }

    @Override
    public void setLeagueButtonText(String leagueButtonText) {
        Button btLeague = (Button) vw.get(R.id.not_normal_league_bt_league);
        btLeague.setText(leagueButtonText);
    }

    private void hookListeners() {
        vw.get(R.id.not_normal_league_bt_league).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLeagueButtonClick();
            }
        });
    }

    /**
     * greenrobot EventBus picks this method by its name and delivers the event on the main thread.
     */
    public void onEventMainThread(OnPlanetUp onPlanetUp) {
        presenter.onPlanetUp();
    }

}
