/*
 * Round screen contract whose only action opens a challenge result from a JSONObject.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface LeagueRoundView extends BaseView {

    void launchChallengeResult(JSONObject jData);
}
