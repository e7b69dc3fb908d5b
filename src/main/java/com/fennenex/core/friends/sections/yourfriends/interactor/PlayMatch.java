/*
 * Interactor contract to play a match against an opponent id and server, optionally skipping the
 * level check, and return the raw JSONObject.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface PlayMatch {

    void execute(int opponentId, String opponentServer, boolean hasToSkipLevelCheck, Callback callback);

    interface Callback extends Interactor.Callback {
        void onPlayMatch(JSONObject jData);
    }
}
