/*
 * Lists the places where a video ad can be offered, each holding a string id. For every value
 * except UNKNOWN, that id equals its Gson serialized name, so JSON and lookup by id use the same
 * strings.
 */
package com.fennenex.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum VideoLocation {

	UNKNOWN("unknown"),
	@Expose @SerializedName("free_coins") FREE_COINS("free_coins"),
	@Expose @SerializedName("free_coins_home_button") FREE_COINS_HOME_BUTTON("free_coins_home_button"),
	@Expose @SerializedName("daily_bonus") DAILY_BONUS("daily_bonus"),
	@Expose @SerializedName("level_up_player") IMPROVE_PLAYER("level_up_player"),
	@Expose @SerializedName("energy") ENERGY("energy"),
	@Expose @SerializedName("free_energy") FREE_ENERGY("free_energy"),
	@Expose @SerializedName("low_energy") LOW_ENERGY("low_energy"),
	@Expose @SerializedName("not_enough_energy") NOT_ENOUGH_ENERGY("not_enough_energy"),
	@Expose @SerializedName("jobs") JOBS("jobs");
	
	private final String value;
	
	private VideoLocation(String value) {
		this.value = value;
	}
	
	public String getId() {
		return value;
	}
	
	/**
	 * Exact, case-sensitive linear lookup, e.g. "level_up_player" gives IMPROVE_PLAYER; null,
	 * "unknown" and any unmatched string give UNKNOWN.
	 */
	public static VideoLocation getVideoLocation(String typeId) {
		for(VideoLocation type : VideoLocation.values()) {
			if(type.getId().equals(typeId)) {
				return type;
			}
		}
		
		return UNKNOWN;
	}

}
