/*
 * Spy report model that Gson fills from JSON and that can be passed on as a Serializable. It
 * carries a status, a title and message, a win probability, a formation with its description,
 * footballers and league tactics, all read through getters only.
 */
package com.fennenex.core.spy.spymain.model;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("timestamp")
	private long timestamp;

	/**
	 * The JSON key "status" maps to reportStatus, and Gson converts it to a ReportStatus value.
	 */
	@Expose
	@SerializedName("status")
	private ReportStatus reportStatus;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("message")
	private String message;

	/**
	 * The JSON key "probability" maps to probabilityToWin, which stays 0 when the key is absent.
	 */
	@Expose
	@SerializedName("probability")
	private int probabilityToWin;

	@Expose
	@SerializedName("formation")
	private String formation;

	@Expose
	@SerializedName("formation_description")
	private String formationDescription;

	/**
	 * Stays null when the key is absent, so getFootballers may return null.
	 */
	@Expose
	@SerializedName("footballers")
	private List<Footballer> footballers;

	@Expose
	@SerializedName("tactics")
	private LeagueTactics leagueTactics;

	public long getTimestamp()
	{
		return timestamp;
	}

	public ReportStatus getReportStatus()
	{
		return reportStatus;
	}

	public String getTitle()
	{
		return title;
	}

	public String getMessage()
	{
		return message;
	}

	public int getProbabilityToWin()
	{
		return probabilityToWin;
	}

	public String getFormation()
	{
		return formation;
	}

	public String getFormationDescription()
	{
		return formationDescription;
	}

	public List<Footballer> getFootballers()
	{
		return footballers;
	}

	public LeagueTactics getLeagueTactics()
	{
		return leagueTactics;
	}
}
