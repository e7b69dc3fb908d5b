/*
 * Lists the kinds of narration message with their JSON ids.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum NarrationMessageType {

	@Expose @SerializedName(value = "normal") NORMAL("normal"),
	@Expose	@SerializedName(value = "section") SECTION("section"),
	@Expose	@SerializedName(value = "goal") GOAL("goal");

	private final String value;

	NarrationMessageType(String value) {
		this.value = value;
	}

	public static NarrationMessageType getType(String typeId) {
		// A linear search over the constants; an unknown or null id matches nothing and falls back
		// to NORMAL.
		for (NarrationMessageType type : values()) {
			if (type.getId().equals(typeId)) {
				return type;
			}
		}

		return NORMAL;
	}

	public String getId() {
		return value;
	}
}
