/*
 * Use case for the job selector that returns loaded job state as a JobsManager through
 * onRefreshedData.
 */
package com.fennenex.core.jobs.jobselector.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface GetData {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onRefreshedData(JobsManager jobsManager);
    }
}
