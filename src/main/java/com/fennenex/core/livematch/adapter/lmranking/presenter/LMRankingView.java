/*
 * Ranking tab display operations: replace the UserRank list and set the division, team, points and
 * recent-matches texts. It also loads a header image by URL and a planet image by resource id.
 */
package com.fennenex.core.livematch.adapter.lmranking.presenter;

import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMRankingView extends BaseView {

    void refreshRanking(List<UserRank> rankList);
    void setUserDivisionText(String text);
    void setTeamText(String text);
    void setPointsText(String text);
    void setLastMatchesText(String text);
    void loadHeaderImage(String url);
    void loadUserPlanetImage(int resourceId);
}
