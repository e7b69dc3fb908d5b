/*
 * BasePresenter that loads matches info for a player and a planet.
 */
package com.fennenex.core.playerprofile.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlayerProfilePresenter extends BasePresenter {
	void loadMatchesInfo(int playerId, int planetId);
}
