/*
 * Navigation hook that opens the player-improvement screen for a Footballer.
 */
package com.fennenex.view.improveplayerbar.presenter;

import com.fennenex.data.footballer.Footballer;

public interface ImprovePlayerBarNavigator {
    void launchImprovePlayer(Footballer footballer);
}
