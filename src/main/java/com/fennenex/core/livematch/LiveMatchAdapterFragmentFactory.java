/*
 * Package-private source for a live match pager: tab titles by position, fragments by page type,
 * the page count and cache clearing.
 */
package com.fennenex.core.livematch;

import com.fennenex.commons.commonfragment.CommonFragment;

interface LiveMatchAdapterFragmentFactory {

    String getTabTitle(int position);

    CommonFragment obtainFragment(LiveMatchViewPagerType type);

    void clearCache();

    int getPagesCount();
}
