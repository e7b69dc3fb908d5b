/*
 * Decides whether the league banner shows the normal or the not-normal league views. update does
 * nothing unless leagues are available. Outside prime time, it refetches league info when there is
 * none or the countdown has run out, and otherwise renders right away. A successful refresh
 * renders through the same path, and a failed refresh leaves the views untouched. The choice made
 * by the last render is kept for isNormalLeague.
 */
package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONObject;

public class LeagueBannerPresenterImpl implements LeagueBannerPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback {

    private boolean isNormalLeague;
    private LeagueBannerView view;

    @Override
    public void setView(LeagueBannerView view) {
        this.view = view;
    }

    @Override
    public void update() {
        if (LeaguesInfo.getInstance().isLeaguesAvailable()) {
            boolean isPrimeTime = LeaguesInfo.getInstance().isPrimeTime();
            // For example, outside prime time with a countdown of 0, a fetch starts. During prime
            // time no fetch ever starts, and the current info is rendered as it is.
            boolean updateInfo =    !isPrimeTime &&
                                    (!LeaguesInfo.getInstance().hasLeagueInfo() ||
                                    LeaguesInfo.getInstance().getCountdown() <= 0);
            if (updateInfo) {
                UpdateLeagueInfo updateLeagueInfo = new UpdateLeagueInfoImpl();
                // This presenter is the callback, so the result comes back through
                // onLeagueInfoRefreshed or onRefreshError.
                updateLeagueInfo.execute(this);
            } else {
                updateLeagueBannerViews();
            }
        }
    }

    private void updateLeagueBannerViews() {
        // Without league info, nothing is hidden or inflated, and isNormalLeague keeps its earlier
        // value.
        if (LeaguesInfo.getInstance().hasLeagueInfo()) {
            view.hideNotViewStubViews();
            boolean isTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
            boolean isLive =  LeaguesInfo.getInstance().isLive();
            boolean isFinished =  LeaguesInfo.getInstance().isFinished();
            // The expression reduces to isTakingPart && (isLive || !isFinished). A user taking
            // part in a finished league that is not live gets the not-normal views, and so does
            // any user who is not taking part.
            isNormalLeague  =   isTakingPart &&
                                ((!isLive && !isFinished) ||
                                 isLive);
            if (isNormalLeague) {
                loadNormalLeagueViews();
            } else {
                loadNotNormalLeagueViews();
            }
        }
    }

    private void loadNotNormalLeagueViews() {
        view.inflateNotNormalLeagueViewsStubs();
    }

    private void loadNormalLeagueViews() {
        view.inflateNormalLeagueViewsStubs();
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onLeagueInfoRefreshed(JSONObject jLeagueInfo) {
        updateLeagueBannerViews();
    }

    @Override
    public void onRefreshError() {

    }

    @Override
    public boolean isNormalLeague() {
        return isNormalLeague;
    }

    //region View Methods

    @Override
    public Context getCustomContext() {
        return view.getCustomContext();
    }

    //endregion

}
