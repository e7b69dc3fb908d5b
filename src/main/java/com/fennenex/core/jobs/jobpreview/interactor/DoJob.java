/*
 * Use case with two execute overloads, one of which adds an int stretch; both return the resulting
 * JobsManager through onDoingJob.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface DoJob
{
    void execute(JobType jobType, Callback callback);

    void execute(JobType jobType, int stretch, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onDoingJob(JobsManager jobsManager);
    }
}
