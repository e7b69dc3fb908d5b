/*
 * Loads a player's match info from the server on a worker thread. execute stores the request
 * values and the callback, then hands this object to the thread executor. run posts them to the
 * "Players/getPlayerInfo" endpoint and parses the reply with MatchesInfoParser. Success is
 * delivered to the callback on the main thread together with the player id. A server error reply
 * or any exception is reported through notifyOnConnectionError.
 */
package com.fennenex.core.playerprofile.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.playerprofile.model.MatchesInfoParser;
import com.fennenex.data.Data;
import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetMatchesInfoImpl extends InteractorImpl implements GetMatchesInfo
{
	private GetMatchesInfo.Callback callback;
	private int playerId;
	private int planetId;
	private long lastUpdate;
	
	@Override
	public void execute(int playerId, int planetId, long lastUpdate, GetMatchesInfo.Callback callback)
	{
		this.playerId = playerId;
		this.planetId = planetId;
		this.lastUpdate = lastUpdate;
		// Both the inherited callback field and the typed field hold the same object; the typed
		// one is what gives access to onGetMatchesInfo.
		super.callback = callback;
		this.callback = callback;
		
		threadExecutor.run(this);
	}
	
	@Override
	public void run()
	{
		// Every value is sent as a string. For example, player 42, planet 3 and lastUpdate 0 give
		// id "42", id_planet "3" and last_updated "0".
		Map<String, String> post = new HashMap<>();
		post.put("id", playerId + "");
		post.put("id_planet", planetId + "");
		post.put("last_updated", lastUpdate + "");
		
		try
		{
			String raw = Connect.getInstance().execute("Players/getPlayerInfo", post);
			udpateData(raw);
			JSONObject jData = new JSONObject(raw);
			// An error reply carries its text under "mensaje", which becomes the error message.
			// Any exception thrown in this block, including from parsing, is reported with its own
			// message instead.
			if(!ErrorManager.isError(jData))
			{
				MatchesInfoParser parser = new MatchesInfoParser(jData);
				MatchesInfo matchesInfo = parser.obtainMatchesInfo();
				notifyOnGetMatchesSuccess(matchesInfo);
			}
			else
			{
				String message = Data.getInstance(jData).getString("mensaje").toString();
				notifyOnConnectionError(message);
			}
		}
		catch(Exception e)
		{
			notifyOnConnectionError(e.getMessage());
		}
	}

	private void notifyOnGetMatchesSuccess(final MatchesInfo matchesInfo)
	{
		mainThread.post(new Runnable()
		{
			@Override public void run()
			{
				callback.onGetMatchesInfo(playerId, matchesInfo);
			}
		});
	}
}
