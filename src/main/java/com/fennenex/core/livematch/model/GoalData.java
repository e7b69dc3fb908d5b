/*
 * Read-only Gson model of one goal, holding the scoring side, the minute and the footballer id,
 * mapped from the keys equipo, minuto and id_futbolista.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoalData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as the raw string from the JSON; this class does not turn it into a boolean.
	 */
	@SerializedName("equipo")
	@Expose
	private String isHome;
	@SerializedName("minuto")
	@Expose
	private String minute;
	@SerializedName("id_futbolista")
	@Expose
	private int footballerId;

	public String getIsHome() {
		return isHome;
	}

	public String getMinute() {
		return minute;
	}

	public int getFootballerId() {
		return footballerId;
	}
}
