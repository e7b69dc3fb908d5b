/*
 * Creates the line-up page from the first LiveMatch passed to create, ignoring any others, and
 * takes its tab title from Lang under the given section and key.
 */
package com.fennenex.core.livematch.adapter.lmlineup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMLineUpFragmentFactory implements BaseFragmentFactory<LiveMatch> {

    @Override
    public CommonFragment create(LiveMatch... args) {
        return LMLineUpFragment.newInstance(args[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("seccion", "alineacion");
    }

}
