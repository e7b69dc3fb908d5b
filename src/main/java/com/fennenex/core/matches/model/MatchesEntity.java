/*
 * Server reply for the matches screen, whose "retos" array becomes the list of Challenge objects.
 */
package com.fennenex.core.matches.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchesEntity extends ServerResponse {

    @Expose
    @SerializedName("retos")
    private List<Challenge> challenges;

    public List<Challenge> getChallenges() {
        return challenges;
    }
}
