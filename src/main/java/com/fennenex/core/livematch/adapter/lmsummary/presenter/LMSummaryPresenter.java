/*
 * Presenter for the summary tab, handling the tactics details button and the signal that the live
 * match was seen.
 */
package com.fennenex.core.livematch.adapter.lmsummary.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LMSummaryPresenter extends BasePresenter {

    void onSeeTacticsDetailsButtonClick();
    void onLiveMatchSeen();
}
