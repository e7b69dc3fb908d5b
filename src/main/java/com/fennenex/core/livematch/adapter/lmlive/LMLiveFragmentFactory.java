/*
 * Supplies the live match page for the fragment framework: create builds an LMLiveFragment from
 * the first LiveMatch argument, and the title comes from Lang under "liga"/"live_match".
 */
package com.fennenex.core.livematch.adapter.lmlive;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMLiveFragmentFactory implements BaseFragmentFactory<LiveMatch> {

    @Override
    public CommonFragment create(LiveMatch... args) {
        // Only the first argument is used; calling create with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return LMLiveFragment.newInstance(args[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("liga", "live_match");
    }
}
