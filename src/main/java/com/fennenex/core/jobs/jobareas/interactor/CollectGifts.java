/*
 * Use case that takes a list of job areas and returns a JobsManager, so after collecting the
 * caller receives the resulting job state.
 */
package com.fennenex.core.jobs.jobareas.interactor;

import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface CollectGifts
{
    void execute(List<JobArea> areas, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onCollectedGifts(JobsManager jobsManager);
    }
}
