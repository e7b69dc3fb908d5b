/*
 * Parses one Job per entry of a JSON jobs array and offers lookup by JobType, plus the first job
 * as the current one. The job list is parcelled with writeList and read back with readList through
 * CREATOR and a private constructor.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobsManager implements Parcelable{
    private List<Job> jobs;

    public JobsManager(JSONArray jJobs){
        parseJobs(jJobs);
    }

    private void parseJobs(JSONArray jJobs) {
        // jobs is always null when called from the constructor, so a fresh list is created here.
        if(jobs == null)
            jobs = new ArrayList<>();

        for(int i = 0; i < Data.getInstance(jJobs).toJSONArray().length(); i++){
            JSONObject jJob = Data.getInstance(jJobs).getJSONObject(i).toJSONObject();
            Job job = new Job(jJob);
            jobs.add(job);
        }
    }

    public int getJobsCount(){
        return this.jobs.size();
    }

    public Job getJob(JobType jobType){
        Job currentJob;
        for(int i = 0; i < jobs.size(); i++){
            currentJob = jobs.get(i);
            if(currentJob.getType() == jobType)
                return currentJob;
        }

        // A missing type gives a Job built from null rather than null itself, so getJob never
        // returns null.
        return new Job(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.jobs);
    }

    private JobsManager(Parcel source){
        this.jobs = new ArrayList<>();
        // Reads the list back in the same form that writeToParcel wrote it.
        source.readList(this.jobs, Job.class.getClassLoader());
    }

    public static final Parcelable.Creator<JobsManager> CREATOR = new Parcelable.Creator<JobsManager>() {
        @Override
        public JobsManager createFromParcel(Parcel source) {
            return new JobsManager(source);
        }

        @Override
        public JobsManager[] newArray(int size) {
            return new JobsManager[size];
        }
    };

    public Job getCurrentJob() {
        // Unlike getJob, this returns null when there are no jobs; otherwise it returns the first
        // parsed entry.
        if(jobs == null || jobs.size() == 0)
            return null;

        return jobs.get(0);
    }
}
