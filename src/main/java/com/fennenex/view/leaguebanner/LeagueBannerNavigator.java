/*
 * Navigation hook that the league banners call to open the league screen.
 */
package com.fennenex.view.leaguebanner;

public interface LeagueBannerNavigator {
    void launchLeague();
}
