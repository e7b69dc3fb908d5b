/*
 * One narration line. Gson fills the message, type, minute, user id, footballer id and pitch
 * coordinates from the JSON. The remaining fields have no serialization annotations and are filled
 * through setters: side, running score, colors, franchise and the resolved Footballer. Both groups
 * live in one Serializable object, and none of the fields is transient.
 */
package com.fennenex.core.livematch.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NarrationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * Parsed into the NarrationMessageType enum; Gson leaves it null when the JSON value matches
	 * no constant.
	 */
	@SerializedName("type")
	@Expose
	private NarrationMessageType type;
	@SerializedName("minute")
	@Expose
	private int minute;
	@SerializedName("user_id")
	@Expose
	private int userId;
	/**
	 * Holds only the id; the matching Footballer object is stored separately through
	 * setFootballer.
	 */
	@SerializedName("footballer_id")
	@Expose
	private int footballerId;
	/**
	 * Null when the JSON has no coordinates.
	 */
	@SerializedName("coordinates")
	@Expose
	private NarrationMessageCoordinates coordinates;
	/**
	 * These fields have setters and no serialization annotations. Several parsed fields above,
	 * such as minute and coordinates, have only getters.
	 */
	private boolean home;
	private int homeScore;
	private int awayScore;
	private int backgroundColor;
	private int franchiseColor;
	private int franchiseId;
	private Footballer footballer;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public NarrationMessageType getType() {
		return type;
	}

	public void setType(NarrationMessageType type) {
		this.type = type;
	}

	public int getMinute() {
		return minute;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getFootballerId() {
		return footballerId;
	}

	public NarrationMessageCoordinates getCoordinates() {
		return coordinates;
	}

	public boolean isHome() {
		return home;
	}

	public void setHome(boolean home) {
		this.home = home;
	}

	public int getHomeScore() {
		return homeScore;
	}

	public void setHomeScore(int homeScore) {
		this.homeScore = homeScore;
	}

	public int getAwayScore() {
		return awayScore;
	}

	public void setAwayScore(int awayScore) {
		this.awayScore = awayScore;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getFranchiseColor() {
		return franchiseColor;
	}

	public void setFranchiseColor(int franchiseColor) {
		this.franchiseColor = franchiseColor;
	}

	public int getFranchiseId() {
		return franchiseId;
	}

	public void setFranchiseId(int franchiseId) {
		this.franchiseId = franchiseId;
	}

	public Footballer getFootballer() {
		return footballer;
	}

	public void setFootballer(Footballer footballer) {
		this.footballer = footballer;
	}
}
