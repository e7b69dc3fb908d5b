/*
 * Turns a player-info reply into a MatchesInfo. The constructor narrows the reply to its "Players"
 * object. obtainMatchesInfo always sets the last-update time. If the embedded matches text is not
 * valid JSON, the stack trace is printed and matches info stays unset.
 */
package com.fennenex.core.playerprofile.model;

import com.fennenex.data.Data;
import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesInfoParser
{
	private JSONObject jMatchesInfo;
	
	public MatchesInfoParser(JSONObject jMatchesInfo)
	{
		this.jMatchesInfo = Data.getInstance(jMatchesInfo).getJSONObject("Players").toJSONObject();
	}
	
	public MatchesInfo obtainMatchesInfo()
	{
		MatchesInfo matchesInfo = new MatchesInfo();
		matchesInfo.setLastUpdate(Data.getInstance(jMatchesInfo).getLong("updatedAt").toLong());
		try
		{
			matchesInfo.setMatchesInfo(new JSONObject(Data.getInstance(jMatchesInfo).getString("matchesInfo").toString()));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return matchesInfo;
	}
}
