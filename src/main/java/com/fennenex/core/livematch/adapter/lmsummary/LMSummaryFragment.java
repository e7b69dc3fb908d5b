/*
 * Shows the summary of a live match: a header with both users, their scores, shields and team
 * values, the user's tactic and its status, a stats list, a goals list and a lock overlay.
 * onActivityCreated reads the LiveMatch from the arguments, then builds both adapters and an
 * LMSummaryFragmentPresenterImpl for that match. The presenter fills the screen through the
 * LMSummaryView setters. An OnRefreshLiveMatch event swaps in a new match and repeats that build,
 * and an OnLiveMatchSeen event is passed on to the presenter.
 */
package com.fennenex.core.livematch.adapter.lmsummary;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.busevents.league.OnRefreshLiveMatch;
import com.fennenex.busevents.leagues.OnLiveMatchSeen;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.core.livematch.adapter.lmsummary.adapter.SummaryGoalsAdapter;
import com.fennenex.core.livematch.adapter.lmsummary.adapter.SummaryStatsAdapter;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.core.livematch.adapter.lmsummary.presenter.LMSummaryFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmsummary.presenter.LMSummaryPresenter;
import com.fennenex.core.livematch.adapter.lmsummary.presenter.LMSummaryView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.Stat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LMSummaryFragment extends CommonFragment implements LMSummaryView {
    private static final String ARG_LIVE_MATCH = "arg_live_match";

    private LiveMatch liveMatch;
    private LMSummaryViewHolder viewHolder;
    private LMSummaryPresenter presenter;
    private SummaryStatsAdapter adapter;
    /**
     * False until the fragment is first reported visible after onActivityCreated;
     * setUserVisibleHint uses it to redraw the stats list only on that first showing.
     */
    private boolean hasBeenSaw;
    private SummaryGoalsAdapter goalsAdapter;

    public static LMSummaryFragment newInstance(LiveMatch liveMatch) {
        LMSummaryFragment lmSummaryFragment = new LMSummaryFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);

        lmSummaryFragment.setArguments(args);
        return lmSummaryFragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lmsummary, container, false);
        viewHolder = new LMSummaryViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // liveMatch must be set before initializeFragment, because the presenter is built with it;
        // without arguments it stays null.
        if(getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);
        }
        hasBeenSaw = false;
        initializeFragment();
        hookListeners();
    }

    private void initializeFragment() {
        // The adapters come first because presenter.initialize may push stats and goals into them
        // straight away. Each call, including each refresh event, replaces the old adapters and
        // presenter with new ones.
        setupRecyclerView();
        presenter = new LMSummaryFragmentPresenterImpl(liveMatch);
        presenter.setView(this);
        presenter.initialize();
    }

    private void setupRecyclerView() {
        adapter = new SummaryStatsAdapter();
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
        // A fixed size lets the stats RecyclerView skip resizing itself when only its adapter
        // contents change.
        viewHolder.recyclerView.setHasFixedSize(true);
        goalsAdapter = new SummaryGoalsAdapter();
        viewHolder.goalsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.goalsRecyclerView.setAdapter(goalsAdapter);
    }

    private void hookListeners() {
        // The lambda reads the presenter field at click time, so after a refresh the click goes to
        // the newest presenter.
        viewHolder.btSeeTacticDetails.setOnClickListener(v -> presenter.onSeeTacticsDetailsButtonClick());
    }

    @Override
    public void setVersusText(String text) {
        viewHolder.tvVersus.setText(text);
    }

    @Override
    public void setTacticText(String text) {
        viewHolder.tvTactic.setText(text);
    }

    @Override
    public void setSeeTacticDetailsButtonText(String text) {
        viewHolder.btSeeTacticDetails.setText(text);
    }

    @Override
    public void setStatsText(String text) {
        viewHolder.tvStats.setText(text);
    }

    @Override
    public void loadHeaderImage(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivHeaderBackground);
    }

    @Override
    public void launchTacticDetails(LiveMatch liveMatch) {
        // Hands a TacticDetails fragment built for the given match to
        // miInterfaz.cambiarDeFragment.
        miInterfaz.cambiarDeFragment(TacticDetails.newInstance(liveMatch));
    }

    @Override
    public void setHomeUsernameText(String text) {
        viewHolder.tvHomeUsername.setText(text);
    }

    @Override
    public void setAwayUsernameText(String text) {
        viewHolder.tvAwayUsername.setText(text);
    }

    @Override
    public void setHomeTeamValue(String text) {
        viewHolder.tvHomeTeamValue.setText(text);
    }

    @Override
    public void setAwayTeamValue(String text) {
        viewHolder.tvAwayTeamValue.setText(text);
    }

    @Override
    public void setHomeGoal(String text) {
        viewHolder.tvHomeScore.setText(text);
    }

    @Override
    public void setAwayGoal(String text) {
        viewHolder.tvAwayScore.setText(text);
    }

    @Override
    public void loadHomeShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivHomeShield);
    }

    @Override
    public void loadAwayShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivAwayShield);
    }

    @Override
    public void setTacticDescriptionText(String text) {
        viewHolder.tvTacticMessage.setText(text);
    }

    @Override
    public void loadTacticImageStatus(int resId) {
        viewHolder.ivTacticStatus.setImageResource(resId);
    }

    @Override
    public void refreshStats(List<Stat> stats) {
        adapter.refreshStats(stats);
    }

    @Override
    public void lockPanel() {
        // Locking shows tvLocked and vLocked together and removes the details button from the
        // layout with GONE; unlockPanel reverses all three.
        viewHolder.tvLocked.setVisibility(View.VISIBLE);
        viewHolder.vLocked.setVisibility(View.VISIBLE);
        viewHolder.btSeeTacticDetails.setVisibility(View.GONE);
    }

    @Override
    public void unlockPanel() {
        viewHolder.tvLocked.setVisibility(View.GONE);
        viewHolder.vLocked.setVisibility(View.GONE);
        viewHolder.btSeeTacticDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLockedText(String text) {
        viewHolder.tvLocked.setText(text);
    }

    public void onEventMainThread(OnLiveMatchSeen onLiveMatchSeen) {
        // Forwards an OnLiveMatchSeen event to whichever presenter is current.
        presenter.onLiveMatchSeen();
    }

    public void onEventMainThread(OnRefreshLiveMatch onRefreshLiveMatch) {
        // Rebuilds the adapters and the presenter for the match carried by the event. The
        // arguments Bundle keeps the match from newInstance, so a re-created fragment starts from
        // that one.
        this.liveMatch = onRefreshLiveMatch.getLiveMatch();
        initializeFragment();
    }

    @Override
    public void refreshGoals(List<GoalInfo> goalInfoList) {
        // The update is posted to the goals RecyclerView's queue and runs later. By then the
        // activity may be gone or finishing, and the check skips the update in that case.
        // goalsAdapter is read when the task runs, so the list goes to the newest adapter.
        viewHolder.goalsRecyclerView.post(() -> {
            if(getActivity() != null && !getActivity().isFinishing()) {
                goalsAdapter.refreshItems(goalInfoList);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Example: hints true, false, true redraw the stats list only on the first true;
        // hasBeenSaw then stays true until the next onActivityCreated resets it.
        if(!hasBeenSaw && isVisibleToUser) {
            adapter.notifyDataSetChanged();
        }

        if(isVisibleToUser) {
            hasBeenSaw = true;
        }
    }
}
