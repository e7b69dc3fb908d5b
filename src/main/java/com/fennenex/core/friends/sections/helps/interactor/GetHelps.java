/*
 * Interactor contract that fetches the list of HelpEntity requests and returns it through
 * onGetHelps; only its callback extends Interactor.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetHelps {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetHelps(List<HelpEntity> helps);
    }
}
