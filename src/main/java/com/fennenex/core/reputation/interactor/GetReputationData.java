/*
 * Contract for loading reputation data; onReputationDataReceived delivers the parsed
 * GetReputationDataResponse to the callback.
 */
package com.fennenex.core.reputation.interactor;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.executor.Interactor;

public interface GetReputationData {

    void execute(GetReputationDataCallback callback);

    interface GetReputationDataCallback extends Interactor.Callback {
        void onReputationDataReceived(GetReputationDataResponse response);
    }
}
