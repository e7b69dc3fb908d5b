/*
 * Shows a league ranking for a live match: a header image, the user's planet and division, column
 * labels, and a list of ranked users. onCreateView inflates the layout and wraps its views in
 * LMRankingFragmentViewHolder. onActivityCreated builds the LMRankingAdapter and hands control to
 * LMRankingFragmentPresenterImpl, which pushes texts, images and the ranking list back through the
 * LMRankingView setters below. Each setter writes into a view held by viewHolder, so none may run
 * before onCreateView.
 */
package com.fennenex.core.livematch.adapter.lmranking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.core.livematch.adapter.lmranking.adapter.LMRankingAdapter;
import com.fennenex.core.livematch.adapter.lmranking.presenter.LMRankingFragmentPresenter;
import com.fennenex.core.livematch.adapter.lmranking.presenter.LMRankingFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmranking.presenter.LMRankingView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LMRankingFragment extends CommonFragment implements LMRankingView {
    private static final String ARG_LIVE_MATCH = "arg_live_match";

    private LiveMatch liveMatch;
    private LMRankingFragmentViewHolder viewHolder;
    private LMRankingFragmentPresenter presenter;
    private LMRankingAdapter adapter;

    /**
     * Stores the match in the arguments Bundle as a Serializable so it survives fragment
     * re-creation; initializeFragment reads it back under the same key.
     */
    public static LMRankingFragment newInstance(LiveMatch liveMatch) {
        LMRankingFragment lmRankingFragment = new LMRankingFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);

        lmRankingFragment.setArguments(args);
        return lmRankingFragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lmranking, container, false);
        viewHolder = new LMRankingFragmentViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before presenter.initialize runs, because initialize ends by
        // calling refreshRanking, which writes into adapter.
        initializeFragment();
        presenter = new LMRankingFragmentPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    private void initializeFragment() {
        setupRecyclerView();
        // Without arguments, for example when the fragment is built by its no-arg constructor
        // rather than newInstance, liveMatch stays null.
        if(getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);
        }
    }

    private void setupRecyclerView() {
        adapter = new LMRankingAdapter();
        // LinearLayoutManager defaults to vertical, so the list shows one ranked user per row from
        // top to bottom.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadHeaderImage(String url) {
        // The shared ImageLoader fetches and shows the URL asynchronously, so the image may appear
        // after this method returns.
        ImageLoader.getInstance().displayImage(url, viewHolder.ivHeader);
    }

    @Override
    public void setUserDivisionText(String text) {
        viewHolder.tvDivision.setText(text);
    }

    @Override
    public void setTeamText(String text) {
        viewHolder.tvTeamName.setText(text);
    }

    @Override
    public void setPointsText(String text) {
        viewHolder.tvPoints.setText(text);
    }

    @Override
    public void setLastMatchesText(String text) {
        viewHolder.tvLastMatches.setText(text);
    }

    @Override
    public void loadUserPlanetImage(int resourceId) {
        viewHolder.ivPlanet.setImageResource(resourceId);
    }

    @Override
    public void refreshRanking(List<UserRank> rankList) {
        adapter.refreshItems(rankList);
    }
}
