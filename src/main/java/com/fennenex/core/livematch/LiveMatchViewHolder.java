/*
 * Looks up the live match layout's pager and tab strip once, so the fragment can reach them as
 * package-visible fields.
 */
package com.fennenex.core.livematch;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennenex.core.R;

class LiveMatchViewHolder {

    ViewPager viewPager;
    TabLayout tabLayout;

    LiveMatchViewHolder(View itemView) {
        viewPager = itemView.findViewById(R.id.live_match_viewpager);
        tabLayout = itemView.findViewById(R.id.live_match_tab_indicator);
    }

}
