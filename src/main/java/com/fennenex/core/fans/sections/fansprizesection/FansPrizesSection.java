/*
 * Fragment that shows the fan prizes list in a RecyclerView and hands its logic to its own section
 * presenter. onCreateView inflates the layout and finds the list. The adapter and presenter are
 * created only in onActivityCreated, so refresh and collectReward must not be called before then.
 * Data arrives from outside through refresh, which forwards to the presenter, and the presenter
 * drives refreshPrizes, showList and hideList. Collect taps come back through the adapter listener
 * and go to the presenter as a fan count.
 */
package com.fennenex.core.fans.sections.fansprizesection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.fans.model.FansPrize;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.fans.sections.fansprizesection.adapter.PrizeAdapter;
import com.fennenex.core.fans.sections.fansprizesection.presenter.FansPrizesSectionPresenter;
import com.fennenex.core.fans.sections.fansprizesection.presenter.FansPrizesSectionPresenterImpl;
import com.fennenex.core.fans.sections.fansprizesection.presenter.FansPrizesSectionView;
import com.fennenex.lib.core.Views;

import java.util.List;

public class FansPrizesSection extends CommonFragment implements FansPrizesSectionView, PrizeAdapter.PrizeAdapterListener
{
    private RecyclerView recyclerView;
    private PrizeAdapter prizeAdapter;
    private FansPrizesSectionPresenter presenter;

    public static FansPrizesSection newInstance()
    {
        return new FansPrizesSection();
    }


    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fans_prizes_section, container, false);
        Views views = new Views(root);
        bindViews(views);
        return root;
    }

    private void bindViews(Views views)
    {
        recyclerView = (RecyclerView) views.get(R.id.fans_prizes_section_rv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The list is set up first so that prizeAdapter exists before the presenter's initialize
        // can push any prizes.
        initRecyclerView();
        presenter = new FansPrizesSectionPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    private void initRecyclerView()
    {
        prizeAdapter = new PrizeAdapter();
        prizeAdapter.attachListener(this);
        // Fixed size tells the RecyclerView that content changes do not alter its own dimensions,
        // which spares a relayout of the container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(prizeAdapter);

    }

    @Override
    public void hideList()
    {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showList()
    {
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void refresh(SocialEntity socialEntity)
    {
        // This throws a NullPointerException if called before onActivityCreated has created the
        // presenter.
        presenter.refresh(socialEntity);
    }

    @Override
    public void collectReward(int nFans, int rewardType)
    {
        presenter.onCollectRewardButtonClick(nFans);
    }

    @Override
    public void refreshPrizes(List<FansPrize> prizes, int nFans)
    {
        prizeAdapter.setPrizes(prizes, nFans);
        // setPrizes does not notify the adapter itself, so the full redraw is triggered here.
        prizeAdapter.notifyDataSetChanged();
    }
}
