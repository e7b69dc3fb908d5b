/*
 * Builds and remembers the live-match pages. A map from pager type to a per-type factory creates
 * each fragment from the same LiveMatch, and a second map caches the result, so each type is
 * created once until clearCache empties the cache. Tab titles come from the same per-type
 * factories, looked up by the position's type.
 */
package com.fennenex.core.livematch;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.adapter.lmlineup.LMLineUpFragmentFactory;
import com.fennenex.core.livematch.adapter.lmlive.LMLiveFragmentFactory;
import com.fennenex.core.livematch.adapter.lmranking.LMRankingFragmentFactory;
import com.fennenex.core.livematch.adapter.lmsummary.LMSummaryFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;

import java.util.HashMap;
import java.util.Map;

class LiveMatchAdapterFragmentFactoryImpl implements LiveMatchAdapterFragmentFactory {

    private Map<LiveMatchViewPagerType, BaseFragmentFactory<LiveMatch>> fragmentFactory;
    /**
     * Holds at most one fragment per type; repeated obtainFragment calls for a type return the
     * same instance.
     */
    private Map<LiveMatchViewPagerType, CommonFragment> cache;
    private LiveMatch liveMatch;

    LiveMatchAdapterFragmentFactoryImpl(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
        cache = new HashMap<>();
        initializeFragmentFactory();
    }

    private void initializeFragmentFactory() {
        fragmentFactory = new HashMap<>();
        fragmentFactory.put(LiveMatchViewPagerType.LIVE, new LMLiveFragmentFactory());
        fragmentFactory.put(LiveMatchViewPagerType.LINE_UP, new LMLineUpFragmentFactory());
        fragmentFactory.put(LiveMatchViewPagerType.RANKING, new LMRankingFragmentFactory());
        fragmentFactory.put(LiveMatchViewPagerType.SUMMARY, new LMSummaryFragmentFactory());
    }

    @Override
    public String getTabTitle(int position) {
        // Title order follows the enum ids: 0 live, 1 summary, 2 line-up, 3 ranking.
        return fragmentFactory.get(LiveMatchViewPagerType.getType(position)).getTitle();
    }

    @Override
    public CommonFragment obtainFragment(LiveMatchViewPagerType type) {
        // A hit returns the cached fragment without touching the per-type factory, so liveMatch
        // changes after construction never reach already built pages.
        if (cache.containsKey(type))
            return cache.get(type);
        else {
            CommonFragment commonFragment = fragmentFactory.get(type).create(liveMatch);
            cache.put(type, commonFragment);
            return commonFragment;
        }
    }

    @Override
    public void clearCache() {
        cache.clear();
    }

    @Override
    public int getPagesCount() {
        // Each enum constant must also be registered in initializeFragmentFactory, since
        // obtainFragment and getTabTitle read that map without a null check.
        return LiveMatchViewPagerType.values().length;
    }

}
