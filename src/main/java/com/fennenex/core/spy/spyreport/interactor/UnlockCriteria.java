/*
 * Interactor contract that unlocks the criterion for one tactic option in a spy report, given that
 * option type and the current SpyData, and hands SpyData back on success.
 */
package com.fennenex.core.spy.spyreport.interactor;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.executor.Interactor;

public interface UnlockCriteria {

    void execute(OptionTacticType optionTacticType, SpyData spyData, Callback callback);

    interface Callback extends Interactor.Callback {
        void onUnlockCriteriaSuccess(SpyData spyData);
    }
}
