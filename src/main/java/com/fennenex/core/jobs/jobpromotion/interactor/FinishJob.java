/*
 * Use case whose only input is its callback; it returns the updated JobsManager through
 * onJobFinished.
 */
package com.fennenex.core.jobs.jobpromotion.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface FinishJob {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onJobFinished(JobsManager jobsManager);
    }
}
