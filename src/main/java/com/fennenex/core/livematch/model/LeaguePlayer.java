/*
 * Read-only Gson model of one side of a league match: player id and name, franchise id, goals,
 * team value and the roster of Footballer objects. Each field comes from the JSON key named on it.
 */
package com.fennenex.core.livematch.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeaguePlayer implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	@Expose
	private int id;
	@SerializedName("nombre")
	@Expose
	private String name;
	@SerializedName("id_franquicia")
	@Expose
	private int franchiseId;
	@SerializedName("goles")
	@Expose
	private int goals;
	/**
	 * Declared long, so values beyond the int range still parse.
	 */
	@SerializedName("team_value")
	@Expose
	private long teamValue;
	/**
	 * Null when the JSON has no plantilla key, since Gson leaves missing fields unset.
	 */
	@SerializedName("plantilla")
	@Expose
	private List<Footballer> roster;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getFranchiseId() {
		return franchiseId;
	}

	public int getGoals() {
		return goals;
	}

	public long getTeamValue() {
		return teamValue;
	}

	public List<Footballer> getRoster() {
		return roster;
	}
}
