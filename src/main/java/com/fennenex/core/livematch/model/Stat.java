/*
 * Read-only Gson model of one match statistic: a label and integer home and away values, read from
 * the keys message, home and away.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Stat implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("message")
	@Expose
	private String message;
	@SerializedName("home")
	@Expose
	private int homeValue;
	@SerializedName("away")
	@Expose
	private int awayValue;

	public String getMessage() {
		return message;
	}

	public int getHomeValue() {
		return homeValue;
	}

	public int getAwayValue() {
		return awayValue;
	}
}
