/*
 * Interactor contract that processes the helps the user checked and reports back both the
 * resulting help list and the helps that were processed.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface ProcessRequest {

    void execute(List<HelpEntity> checkedHelps, Callback callback);

    interface Callback extends Interactor.Callback {
        void onProcessRequest(List<HelpEntity> helps, List<HelpEntity> processedHelps);
    }
}
