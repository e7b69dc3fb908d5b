/*
 * Holds a fixed copy of a jobs entity's settings: the enabled flag, one int daily cap and three
 * float percentages. It is created only by newInstance and read through plain getters.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.JobsEntity;

public class Jobs {

    private boolean isEnabled = false;
    private int dailyCap = 0;
    private float extraBonusPct = 0f;
    private float extraCashPct = 0f;
    private float saveTimePct = 0f;

    private Jobs() {
        super();
    }

    public static Jobs newInstance(JobsEntity jobsEntity){
        Jobs jobs = new Jobs();
        // Null input yields a disabled instance whose cap and percentages are all zero, so callers
        // can use the getters without checking for null.
        if (jobsEntity != null) {
            jobs.isEnabled = jobsEntity.isEnabled();
            jobs.dailyCap = jobsEntity.getDailyCap();
            jobs.extraBonusPct = jobsEntity.getExtraBonusPct();
            jobs.extraCashPct = jobsEntity.getExtraCashPct();
            jobs.saveTimePct = jobsEntity.getSaveTimePct();
        }
        return jobs;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getExtraBonusPct() {
        return extraBonusPct;
    }

    public float getExtraCashPct() {
        return extraCashPct;
    }

    public float getSaveTimePct() {
        return saveTimePct;
    }
}
