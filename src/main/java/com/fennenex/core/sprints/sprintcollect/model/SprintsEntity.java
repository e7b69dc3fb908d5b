/*
 * Gson-mapped sprint payload holding the footballers listed under random_players; the list stays
 * null when that key is missing.
 */
package com.fennenex.core.sprints.sprintcollect.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SprintsEntity {

    @Expose
    @SerializedName("random_players")
    private List<Footballer> randomPlayerList;

    public List<Footballer> getRandomPlayerList() {
        return randomPlayerList;
    }
}
