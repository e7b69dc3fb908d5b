/*
 * Server response wrapper: Gson parses its JSON field "League" into the SpyData returned by
 * getSpyData.
 */
package com.fennenex.core.spy.spymain.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeagueSpyData extends ServerResponse
{
	@Expose
	@SerializedName("League")
	private SpyData spyData;

	public SpyData getSpyData()
	{
		return spyData;
	}
}
