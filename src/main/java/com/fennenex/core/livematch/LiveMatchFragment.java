/*
 * Hosts the live match screen. It reads a serialized LiveMatch from its arguments, creates a
 * presenter bound to itself as view, and fills a tabbed ViewPager whose pages come from the
 * live-match adapter and its fragment factory. Setup runs in onActivityCreated, after onCreateView
 * has built the view holder, so the pager and tab fields exist before the adapter is attached. The
 * presenter can push a newer match through refreshLiveMatch and is told when the fragment
 * detaches.
 */
package com.fennenex.core.livematch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.presenter.LiveMatchFragmentPresenter;
import com.fennenex.core.livematch.presenter.LiveMatchFragmentPresenterImpl;
import com.fennenex.core.livematch.presenter.LiveMatchFragmentView;

public class LiveMatchFragment extends CommonFragment implements LiveMatchFragmentView {

    private static final String ARG_LIVE_MATCH = "arg_live_match";

    private LiveMatchViewHolder viewHolder;
    private LiveMatch liveMatch;

    private LiveMatchFragmentPresenter presenter;

    /**
     * Passes the match through the arguments bundle, which requires LiveMatch to be Serializable.
     */
    public static LiveMatchFragment newInstance(LiveMatch liveMatch) {
        LiveMatchFragment fragment = new LiveMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_LIVE_MATCH, liveMatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public boolean hasTransparencies() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_match, container, false);
        viewHolder = new LiveMatchViewHolder(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments neither the presenter nor the pager is set up.
        if (getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);

            presenter = new LiveMatchFragmentPresenterImpl(liveMatch);
            presenter.setView(this);

            initializeFragment();
        }
    }

    private void initializeFragment() {
        // Adapter and tabs are in place before presenter.initialize runs.
        initializeViewPager();
        presenter.initialize();
    }

    private void initializeViewPager() {
        LiveMatchAdapterFragmentFactory factory = new LiveMatchAdapterFragmentFactoryImpl(liveMatch);
        LiveMatchAdapter adapter = new LiveMatchAdapter(getChildFragmentManager(), factory);
        // The limit equals the page count, so every page stays alive once built, in line with the
        // factory caching one fragment per type.
        viewHolder.viewPager.setOffscreenPageLimit(LiveMatchViewPagerType.values().length);
        viewHolder.viewPager.setAdapter(adapter);
        // setupWithViewPager fills the tabs from the adapter's getPageTitle values.
        viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager);
    }

    /**
     * Only the field is replaced; the pager factory keeps the match it was built with, so existing
     * pages are not rebuilt here.
     */
    @Override
    public void refreshLiveMatch(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
    }

    @Override
    public void onDetach() {
        // The presenter is notified before the superclass completes detaching.
        presenter.onDetach();
        super.onDetach();
    }

}
