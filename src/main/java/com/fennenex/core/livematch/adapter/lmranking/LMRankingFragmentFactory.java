/*
 * Creates the ranking fragment for a live match and supplies its localized title through the
 * generic fragment-factory interface.
 */
package com.fennenex.core.livematch.adapter.lmranking;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMRankingFragmentFactory implements BaseFragmentFactory<LiveMatch> {

    @Override
    public CommonFragment create(LiveMatch... params) {
        // Only the first match is used; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return LMRankingFragment.newInstance(params[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("seccion", "ranking");
    }
}
