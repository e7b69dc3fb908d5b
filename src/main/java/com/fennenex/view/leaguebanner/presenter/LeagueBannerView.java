/*
 * Lets the banner presenter hide the views that are not stubs and inflate the stubs for either
 * kind of league.
 */
package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

public interface LeagueBannerView {
    void hideNotViewStubViews();

    void inflateNormalLeagueViewsStubs();

    void inflateNotNormalLeagueViewsStubs();

    Context getCustomContext();
}
