/*
 * Use case that takes a round number and returns the match data as raw JSON.
 */
package com.fennenex.core.league.leagueround.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetLastMatch
{
    void execute(int round, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onGetLastMatchSuccess(JSONObject jData);
    }
}
