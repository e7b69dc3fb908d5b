/*
 * Contract for playing a challenge of a given PlayMatchType; success returns the JSON result along
 * with the list position that was given to execute.
 */
package com.fennenex.core.matches.interactor;

import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface PlayMatch {
    void execute(int position, PlayMatchType playMatchType, Challenge challenge, Callback callback);

    interface Callback extends Interactor.Callback {
        void onPlayMatchSuccess(JSONObject jData, int position);
    }
}
