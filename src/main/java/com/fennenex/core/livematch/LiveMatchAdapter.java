/*
 * Feeds the live-match pager. Each page position is turned into a pager type, and the fragment,
 * page count and tab title all come from the injected factory, so the adapter holds no page state
 * of its own.
 */
package com.fennenex.core.livematch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class LiveMatchAdapter extends FragmentPagerAdapter {

    private LiveMatchAdapterFragmentFactory factory;

    LiveMatchAdapter(FragmentManager fm, LiveMatchAdapterFragmentFactory factory) {
        super(fm);
        this.factory = factory;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position without a matching type id resolves to LIVE through getType.
        return factory.obtainFragment(LiveMatchViewPagerType.getType(position));
    }

    @Override
    public int getCount() {
        return factory.getPagesCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return factory.getTabTitle(position);
    }

}
