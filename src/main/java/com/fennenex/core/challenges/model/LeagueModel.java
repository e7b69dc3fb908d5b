/*
 * Gson model of a league id and its licencia value; toString yields only the id, so concatenation
 * or logging shows a bare number.
 */
package com.fennenex.core.challenges.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeagueModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("licencia")
    private int licencia;

    public int getId() {
        return id;
    }

    public int getLicencia() {
        return licencia;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
