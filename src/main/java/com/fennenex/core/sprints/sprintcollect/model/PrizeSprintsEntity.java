/*
 * Server response wrapper that Gson fills from the Sprints key; the getter returns null when that
 * key is absent.
 */
package com.fennenex.core.sprints.sprintcollect.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrizeSprintsEntity extends ServerResponse {

    @Expose
    @SerializedName("Sprints")
    private SprintsEntity sprintsEntity;

    public SprintsEntity getSprintsEntity() {
        return sprintsEntity;
    }
}
