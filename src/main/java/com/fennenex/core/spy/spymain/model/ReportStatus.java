/*
 * Maps numeric report status ids to constants; @SerializedName gives each constant except UNKNOWN
 * its id as its JSON name.
 */
package com.fennenex.core.spy.spymain.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum ReportStatus
{
	UNKNOWN(-1),

	@Expose
	@SerializedName("1")
	FAR_GREATER(1),

	@Expose
	@SerializedName("2")
	VERY_FAVORITE(2),

	@Expose
	@SerializedName("3")
	FAVORITE(3),

	@Expose
	@SerializedName("4")
	BE_CAREFUL(4),

	@Expose
	@SerializedName("5")
	COULD_WIN(5),

	@Expose
	@SerializedName("6")
	RESIST(6),

	@Expose
	@SerializedName("7")
	COMPLICATED(7);

	private final int value;

	ReportStatus(int value)
	{
		this.value = value;
	}

	/**
	 * Scans all constants in order, so any id with no match, such as 0 or 8, yields UNKNOWN rather
	 * than null.
	 */
	public static ReportStatus getReportStatus(int id)
	{
		for(ReportStatus reportStatus:values())
			if(reportStatus.getId() == id)
				return reportStatus;

		return UNKNOWN;
	}

	public int getId()
	{
		return value;
	}
}
