/*
 * Maps the integer status codes used in job JSON and Parcels to four statuses. Any code that is
 * not recognised falls back to JOB_NO_SELECTED. A Parcel stores only the code, and CREATOR
 * rebuilds the status through the same lookup.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum JobStatus implements Parcelable{
    JOB_NO_SELECTED(0), JOB_IN_PROGRESS(1), JOB_FINISHED(2), JOB_FOR_PROMOTE(3);

    private final int value;

    JobStatus(int value){
        this.value = value;
    }

    public static JobStatus getJobStatus(int type){
        // For example, 2 gives JOB_FINISHED and 7 gives JOB_NO_SELECTED.
        return JOB_NO_SELECTED.value == type ? JOB_NO_SELECTED :
                JOB_IN_PROGRESS.value == type ? JOB_IN_PROGRESS :
                        JOB_FINISHED.value == type ? JOB_FINISHED :
                                JOB_FOR_PROMOTE.value == type ? JOB_FOR_PROMOTE : JOB_NO_SELECTED;

    }

    public int getValue(){
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written, so reading returns the shared enum constant instead of a new
        // object.
        dest.writeInt(this.value);
    }

    public static final Parcelable.Creator<JobStatus> CREATOR = new Parcelable.Creator<JobStatus>() {
        @Override
        public JobStatus createFromParcel(Parcel in) {
            return getJobStatus(in.readInt());
        }

        @Override
        public JobStatus[] newArray(int size) {
            return new JobStatus[size];
        }
    };
}
