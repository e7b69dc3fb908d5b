/*
 * Use case that takes the chosen tactic values as a list of Integer plus the current
 * LeagueTactics, and returns LeagueTactics on success.
 */
package com.fennenex.core.league.tactic.interactor;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface SetTactics
{
    void execute(List<Integer> tactics, LeagueTactics leagueTactics, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onSetTacticsSuccess(LeagueTactics leagueTactics);
    }
}
