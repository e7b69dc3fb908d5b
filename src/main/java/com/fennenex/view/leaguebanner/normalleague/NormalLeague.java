/*
 * Android banner view that inflates the normal_league layout into itself and acts as a passive
 * view for a presenter it creates during construction. The presenter pushes in texts, the opponent
 * shield, colours and live-button state; the view forwards clicks, initialization, refreshes and
 * teardown back to it. The live button pulses through a ValueAnimator that cycles its background
 * between two colours. hasToAnimateLiveButton records whether the animation should be running, so
 * onHiddenChanged can pause it while hidden and resume it when shown again.
 */
package com.fennenex.view.leaguebanner.normalleague;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeaguePresenter;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeaguePresenterImpl;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeagueView;

public class NormalLeague  extends FrameLayout implements NormalLeagueView {

    private NormalLeaguePresenter presenter;
    private Views vw;
    private ValueAnimator leagueButtonAnimator;
    /**
     * True between startLeagueBottonAnimation and stopLeagueBottonAnimation. It survives a hide so
     * the animation can resume.
     */
    private boolean hasToAnimateLiveButton;

    public NormalLeague(Context context) {
        super(context);
        init();
    }

    public NormalLeague(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalLeague(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout must be inflated before the Views lookup and hookListener, because both find
        // child views by id.
        inflateViews();
        vw = new Views(this);
        presenter = new NormalLeaguePresenterImpl();
        // The presenter gets this view here, but it still needs initialize to receive the
        // navigator and run its first refresh.
        presenter.setView(this);
        hookListener();
    }

    @Override
    public void startLeagueBottonAnimation() {

        // Cancels any running pulse and resets the colour first, so a repeated call restarts from
        // the starting colour.
        stopLeagueBottonAnimation();
        hasToAnimateLiveButton = true;

        // The animator is built once and reused by later starts.
        if(leagueButtonAnimator == null){
            leagueButtonAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.league_button_from),
                    getResources().getColor(R.color.league_button_to));

            leagueButtonAnimator.setDuration(1000);
            leagueButtonAnimator.setInterpolator(new AccelerateInterpolator());
            // When the button can no longer be found, the animation cancels itself instead of
            // trying to colour a missing view.
            leagueButtonAnimator.addUpdateListener(animation -> {
               if(vw.get(R.id.normal_league_bt_league) == null){
                   animation.cancel();
               }else{
                   vw.get(R.id.normal_league_bt_league).setBackgroundColor((Integer) animation.getAnimatedValue());
               }
            });
            // Infinite repeats in reverse mode give one second from the first colour to the
            // second, then one second back, and so on.
            leagueButtonAnimator.setRepeatCount(ValueAnimator.INFINITE);
            leagueButtonAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }

        leagueButtonAnimator.start();
    }

    private void inflateViews() {
        // Inflated without attaching, then added explicitly as the single child of this frame.
        View view = Layer.inflar(getContext(), R.layout.normal_league, this, false);
        addView(view);
        invalidate();
    }

    public void initialize(LeagueBannerNavigator navigator) {
        presenter.initialize(navigator);
    }

    public void onDestroyView() {
        presenter.onDestroyView();
    }

    @Override
    public void setAwayShieldImage(String uri) {
        ImageView ivAwayShield = (ImageView) vw.get(R.id.normal_league_iv_away_shield);
        ImageDownloaderProvider.get().setImageCacheTagged(uri, ivAwayShield);
    }

    @Override
    public void setAwayPositionText(String position) {
        TextView tvAwayPosition = (TextView) vw.get(R.id.normal_league_tv_pos_value_away);
        tvAwayPosition.setText(position);
    }

    @Override
    public void setAwayPlayerName(String name) {
        TextView tvAwayPlayerName = (TextView) vw.get(R.id.normal_league_tv_away_name);
        tvAwayPlayerName.setText(name);
    }

    private void hookListener() {
        // Both the whole banner and the button open the league through the presenter.
        vw.get(R.id.normal_league_rl_root).setOnClickListener(v -> presenter.onLeagueButtonClick());
        vw.get(R.id.normal_league_bt_league).setOnClickListener(v -> presenter.onLeagueButtonClick());
    }

    @Override
    public void setLeagueButtonText(String text) {
        Button btLeague = (Button) vw.get(R.id.normal_league_bt_league);
        btLeague.setText(text);
    }

    @Override
    public void setNextMatchText(String text) {
        TextView tvNextMatch = (TextView) vw.get(R.id.normal_league_tv_next_match);
        tvNextMatch.setText(text);
    }

    @Override
    public void setTimerText(String text) {
        // Guarded because timer ticks from the presenter can call this when the timer view is not
        // found.
        if(vw.get(R.id.normal_league_tv_timer) != null){
            TextView tvTimer = (TextView) vw.get(R.id.normal_league_tv_timer);
            tvTimer.setText(text);
        }
    }

    @Override
    public void loadBackgroundColor(int color) {
        RelativeLayout rlRoot = (RelativeLayout) vw.get(R.id.normal_league_rl_root);
        rlRoot.setBackgroundColor(color);
    }

    public void loadPlanetColor() {
        presenter.loadPlanetColor();
    }

    @Override
    public void stopLeagueBottonAnimation() {
        hasToAnimateLiveButton = false;
        if(leagueButtonAnimator != null){
            leagueButtonAnimator.cancel();
            // Resets the button to its starting colour, but only if an animator has ever been
            // created.
            vw.get(R.id.normal_league_bt_league).setBackgroundColor(getResources().getColor(R.color.league_button_from));
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if(hidden){
            // Stopping clears the flag, so the flag is saved and restored; this lets a later show
            // resume the pulse.
            boolean currentAnimationStatusLiveButton = hasToAnimateLiveButton;
            stopLeagueBottonAnimation();
            hasToAnimateLiveButton = currentAnimationStatusLiveButton;
        }else if(hasToAnimateLiveButton){
            startLeagueBottonAnimation();
        }
    }

    public void refreshState() {
        presenter.refreshState();
    }
}
