/*
 * Display contract of the live match screen: redraw everything from one LiveMatch.
 */
package com.fennenex.core.livematch.presenter;

import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.presenter.BaseView;

public interface LiveMatchFragmentView extends BaseView {

    void refreshLiveMatch(LiveMatch liveMatch);
}
