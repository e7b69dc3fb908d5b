/*
 * Enum of job kinds in which each constant carries an int code that is also its Parcel form.
 * getJobType maps a code back to a constant and falls back to ONE for any unknown value; for
 * example, 2 gives TWO, while 0 or 7 gives ONE.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum JobType implements Parcelable{
    ONE(1), TWO(2), THREE(3);

    private final int value;

    JobType(int value){
        this.value = value;
    }

    public static JobType getJobType(int type){
        return TWO.value == type ? TWO :
                THREE.value == type ? THREE : ONE;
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
        // Only the int code is written, and createFromParcel reads it back through getJobType, so
        // those two must stay in step.
        dest.writeInt(this.value);
    }

    public static final Parcelable.Creator<JobType> CREATOR = new Parcelable.Creator<JobType>() {
        @Override
        public JobType createFromParcel(Parcel source) {
            return getJobType(source.readInt());
        }

        @Override
        public JobType[] newArray(int size) {
            return new JobType[size];
        }
    };
}
