/*
 * Shows the league summary screen with its division, position, rewards, ranking, match day, spy
 * and tactic entries. The fragment inflates the layout into a LeagueViewHolder, builds
 * LeaguePresenterImpl with a tactics cache once the activity exists, and forwards every button
 * click and bus event to that presenter. The presenter calls back through the LeagueView methods
 * to set texts, enable or disable buttons and open other screens. Each new screen is a fragment
 * handed to miInterfaz.cambiarDeFragment. The banner gets this fragment as its navigator on
 * refreshLeagueBanner.
 */
package com.fennenex.core.league.league;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.busevents.league.leaguedetails.OnTacticChanged;
import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.LigaClasificacion;
import com.fennenex.core.LigaPremios;
import com.fennenex.core.R;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.presenter.LeaguePresenter;
import com.fennenex.core.league.league.presenter.LeaguePresenterImpl;
import com.fennenex.core.league.league.presenter.LeagueView;
import com.fennenex.core.league.leagueround.LeagueRound;
import com.fennenex.core.league.tactic.Tactic;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.spy.spymain.SpyMain;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

public class League extends CommonFragment implements LeagueView, LeagueBannerNavigator
{
    /**
     * Null until onActivityCreated.
     */
    private LeaguePresenter presenter;
    /**
     * Set in onCreateView and read by every view setter, so those setters need the layout to exist
     * first.
     */
    private LeagueViewHolder viewHolder;

    public static League newInstance(){
        return new League();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container supplies only layout params, and the framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.league, container, false);
        viewHolder = new LeagueViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cache needs the activity, so presenter setup waits until here; setView comes before
        // initialize so the presenter has its view when it starts.
        super.onActivityCreated(savedInstanceState);
        LeagueTacticsCache leagueTacticsCache = new LeagueTacticsCacheImpl(getActivity());
        presenter = new LeaguePresenterImpl(leagueTacticsCache);
        presenter.setView(this);
        presenter.initialize();

        // Listeners are attached after initialize, so no click reaches the presenter before it has
        // been initialised.
        hookListeners();
    }

    private void hookListeners(){
        hookRewardsListener();
        hookRankingListener();
        hookMatchDayListener();
        hookSpyListener();
        hookTacticListener();
    }

    private void hookMatchDayListener(){
        viewHolder.btMatchDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMatchDayButtonClick();
            }
        });
    }

    private void hookTacticListener(){
        viewHolder.btTactic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTacticButtonClick();
            }
        });
    }

    private void hookSpyListener(){
        viewHolder.btSpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSpyButtonClick();
            }
        });
    }

    private void hookRankingListener(){
        viewHolder.btRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRankingButtonClick();
            }
        });
    }

    private void hookRewardsListener(){
        viewHolder.tvRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRewardsButtonClick();
            }
        });
    }

    /**
     * Forces the left compound drawables of the division and rewards texts to a 25 dp square and
     * sets a 13 dp gap on rewards. Index 0 of getCompoundDrawables is the left drawable, so both
     * views need one: the division icon comes from loadPlanetImage, and the rewards icon has to be
     * set already, or getBounds is called on null.
     */
    private void resizeCompoundDrawables(){
        final int px = (int) Functions.convertDpToPixel(25);

        Drawable divisionDrawable = viewHolder.tvDivison.getCompoundDrawables()[0];
        Rect divisionBoundsRect = divisionDrawable.getBounds();
        // The bounds rect is edited and written back with setBounds, so the drawable takes the new
        // size.
        divisionBoundsRect.set(0, 0, px, px);
        divisionDrawable.setBounds(divisionBoundsRect);

        Drawable rewardsDrawable = viewHolder.tvRewards.getCompoundDrawables()[0];
        Rect rewardsBoundsRect = rewardsDrawable.getBounds();
        rewardsBoundsRect.set(0, 0, px, px);
        rewardsDrawable.setBounds(rewardsBoundsRect);

        viewHolder.tvRewards.setCompoundDrawablePadding((int) Functions.convertDpToPixel(13));
    }

    @Override
    public void setSectionTitle(String text){
        viewHolder.tvSectionTitle.setText(text);
    }

    @Override
    public void refreshLeagueBanner(){
        viewHolder.leagueBanner.update(this);
    }

    /**
     * Asks the presenter to launch only for a participating user while the league is live or not
     * yet finished; the expression reduces to isUserTakingPart && (isLive || !isFinished). E.g.
     * taking part, not live and finished gives false; taking part, live and finished gives true.
     */
    @Override
    public void launchLeague(){
        LeaguesInfo leaguesInfo = LeaguesInfo.getInstance();
        boolean isUserTakingPart = leaguesInfo.isUserTakingPart();
        boolean isLive = leaguesInfo.isLive();
        boolean isFinished = leaguesInfo.isFinished();
        boolean tryLaunchLeague = isUserTakingPart && (!isLive && !isFinished || isLive);
        if(tryLaunchLeague) presenter.onLaunchLeagueButtonClick();
    }

    @Override
    public void setDivisionText(String text){
        viewHolder.tvDivison.setText(text);
    }

    @Override
    public void setPositionText(String text){
        viewHolder.tvPosition.setText(text);
    }

    @Override
    public void setRewardsText(String text){
        viewHolder.tvRewards.setText(text);
    }

    @Override
    public void setRankingText(String text){
        viewHolder.tvRanking.setText(text);
    }

    @Override
    public void setMatchDayText(String text){
        viewHolder.tvMatchDay.setText(text);
    }

    @Override
    public void setSpyText(String text){
        viewHolder.tvSpy.setText(text);
    }

    @Override
    public void setSpyYourOpponent(String text){
        viewHolder.tvSpyYourOpponent.setText(text);
    }

    @Override
    public void setTacticText(String text){
        viewHolder.tvTactic.setText(text);
    }

    @Override
    public void setTacticToTheMatchText(String text){
        viewHolder.tvTacticToTheMatch.setText(text);
    }

    @Override
    public void setTacticInstructionsText(String text){
        viewHolder.tvTacticInstructions.setText(text);
    }

    @Override
    public void launchRewards(){
        miInterfaz.cambiarDeFragment(new LigaPremios());
    }

    @Override
    public void launchRanking(){
        miInterfaz.cambiarDeFragment(new LigaClasificacion());
    }

    @Override
    public void launchSpy(int awayPlayerId){
        miInterfaz.cambiarDeFragment(SpyMain.newInstance(awayPlayerId));
    }

    @Override
    public void launchMatchDay(){
        miInterfaz.cambiarDeFragment(new LeagueRound());
    }

    @Override
    public void disableSpyButton(){
        viewHolder.btSpy.setEnabled(false);
    }

    @Override
    public void enableSpyButton(){
        viewHolder.btSpy.setEnabled(true);
    }

    /**
     * greenrobot EventBus finds this method by name and calls onEvent on the posting thread,
     * unlike onEventMainThread below.
     */
    @SuppressWarnings("unused")
    public void onEvent(UpdateLeague updateLeague){
        presenter.onLeagueUpdated();
    }

    @Override
    public void enableRankingButton(){
        viewHolder.btRanking.setEnabled(true);
    }

    @Override
    public void disableRankingButton(){
        viewHolder.btRanking.setEnabled(false);
    }

    @Override
    public void enableMatchDayButton(){
        viewHolder.btMatchDay.setEnabled(true);
    }

    @Override
    public void disableMatchDayButton(){
        viewHolder.btMatchDay.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // The banner gets its own teardown before the fragment's base teardown; this is skipped if
        // the layout lookup found no banner.
        if(viewHolder.leagueBanner != null){
            viewHolder.leagueBanner.onDestroyView();
        }
        super.onDestroyView();
    }

    /**
     * Sets the planet as the division's left drawable at its intrinsic size, then
     * resizeCompoundDrawables shrinks it, and the rewards icon, to 25 dp.
     */
    @Override
    public void loadPlanetImage(int drawableRes) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableRes, null);
        viewHolder.tvDivison.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        resizeCompoundDrawables();
    }

    @Override
    public void hideYourPlayersWaitInstructionsLabel() {
        viewHolder.tvTacticInstructions.setVisibility(View.GONE);
    }

    @Override
    public void showYourPlayersWaitInstructionsLabel() {
        viewHolder.tvTacticInstructions.setVisibility(View.VISIBLE);
    }

    @Override
    public void launchTactic(LeagueTactics leagueTactics) {
        miInterfaz.cambiarDeFragment(Tactic.newInstance(leagueTactics));
    }

    @Override
    public void disableTacticButton() {
        viewHolder.btTactic.setEnabled(false);
    }

    @Override
    public void enableTacticButton() {
        viewHolder.btTactic.setEnabled(true);
    }

    /**
     * Delivered on the main thread; the event is ignored if it arrives before the presenter
     * exists.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OnTacticChanged onTacticChanged){
        if (presenter != null){
            presenter.onTacticChanged(onTacticChanged.getLeagueTactics());
        }
    }

    /**
     * Round-trips the JSON through its string form so Gson can map it onto LiveMatch; fields that
     * are absent from the JSON keep their default values.
     */
    @Override
    public void launchLiveMatch(JSONObject jData) {
        Gson gson = new Gson();
        LiveMatch liveMatch = gson.fromJson(jData.toString(), LiveMatch.class);
        miInterfaz.cambiarDeFragment(LiveMatchFragment.newInstance(liveMatch));
    }
}
