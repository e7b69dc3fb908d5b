/*
 * Top banner presenter: updates its view, tears down with it, and reports whether the current
 * league is normal.
 */
package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

public interface LeagueBannerPresenter {
    void setView(LeagueBannerView view);

    void update();

    void onDestroyView();

    boolean isNormalLeague();

    Context getCustomContext();
}
