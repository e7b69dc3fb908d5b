/*
 * Use case whose only input is its callback; on success onJobBuyed returns the updated
 * JobsManager.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface BuyJob {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onJobBuyed(JobsManager jobsManager);
    }
}
