/*
 * Builds the live-match summary fragment: create needs at least one LiveMatch, uses only the
 * first, and getTitle returns a localized title from Lang.
 */
package com.fennenex.core.livematch.adapter.lmsummary;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMSummaryFragmentFactory implements BaseFragmentFactory<LiveMatch> {

    @Override
    public CommonFragment create(LiveMatch... params) {
        return LMSummaryFragment.newInstance(params[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("sprints", "recompensas");
    }
}
