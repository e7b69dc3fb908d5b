/*
 * Interactor that refreshes league info and answers its callback with the JSON result or an error;
 * the callback also supplies a Context.
 */
package com.fennenex.view.leaguebanner.interactor;

import android.content.Context;

import org.json.JSONObject;

public interface UpdateLeagueInfo {

    void execute(UpdateLeagueInfoCallback callback);

    interface UpdateLeagueInfoCallback {
        void onLeagueInfoRefreshed(JSONObject jLeagueInfo);

        void onRefreshError();

        Context getCustomContext();
    }
}
