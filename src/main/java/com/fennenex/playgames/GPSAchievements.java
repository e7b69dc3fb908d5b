/*
 * Turns the user's game progress into Play Games achievement calls. Each public method gets the
 * PlayGames singleton and calls it only when that instance is non-null and signed in. Achievement
 * ids are looked up by key in Config.config_gms_logros_map. Level and roster checks unlock tiered
 * achievements. The counter methods add one step per call, so callers must call them once per
 * event. The tournament method counts golds from a JSON payload and sends the totals, with a
 * static field remembering the last count sent.
 */
package com.fennenex.playgames;

import com.fennenex.data.Config;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.playservices.PlayGames;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPSAchievements
{
	/**
	 * Highest gold count sent so far in this process. It starts at 0 and only rises, so a payload
	 * with the same or fewer golds sends nothing.
	 */
	private static int lastTournamentGolds;
	
	/**
	 * The thresholds are cumulative: a user at level 20 unlocks the 5, 10 and 20 achievements on
	 * every call, not just the newest one.
	 */
	public static void syncUserLevelAchievements()
	{
		PlayGames playGames = PlayGames.getInstance();
		if (playGames != null && playGames.isSignedIn())
		{
			int nivel = UserManager.getInstance().getUser().getLevel();
			
			if (nivel>=5)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel5"));
			if (nivel>=10)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel10"));
			if (nivel>=20)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel20"));
			if (nivel>=50)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel50"));
			if (nivel>=75)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_nivel75"));
		}
	}

	public static void syncPlayerLevelAchievements()
	{
		PlayGames playGames = PlayGames.getInstance();
		if (playGames != null && playGames.isSignedIn())
		{
			// Uses the level of the roster's highest-level footballer. For example, a best
			// footballer at level 30 unlocks the 5, 15 and 30 tiers.
			int mayorNivel = UserManager.getInstance().getUser().getRoster().getMaxLevelFootballer().getLevel();
			
			if (mayorNivel>=5)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn5"));
			if (mayorNivel>=15)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn15"));
			if (mayorNivel>=30)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn30"));
			if (mayorNivel>=50)
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_jugadorn50"));
		}
	}


	public static void syncMatchVictoryArchievements()
	{
		PlayGames playGames = PlayGames.getInstance();
		if (playGames != null && playGames.isSignedIn())
		{
			// Every call adds exactly one step to all four counters. The number of steps each one
			// needs is not set here.
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_partidos10"));
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_partidos100"));
			playGames.incrementAchievement(1,Config.config_gms_logros_map.get("config_gms_logros_partidos250"));
			playGames.incrementAchievement(1,Config.config_gms_logros_map.get("config_gms_logros_partidos500"));
		}
	}

	/**
	 * Like the match counters, this adds one step to each of the four task achievements per call.
	 */
	public static void syncMissionAchievements()
	{
		PlayGames playGames = PlayGames.getInstance();
		if (playGames != null && playGames.isSignedIn())
		{
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas5"));
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas25"));
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas50"));
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_tareas100"));
		}
	}
	public static void syncPlayersSignedAchievements()
	{
		PlayGames playGames = PlayGames.getInstance();
		if (playGames != null && playGames.isSignedIn())
		{
			// The helper returns true only when the roster holds more than 15 footballers.
			if (thereIsAtLeastOnePlayerSigned())
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_fichajes1"));

			// These counters are incremented on every call, whether or not the check above passed.
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_fichajes3"));
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_fichajes5"));
			playGames.incrementAchievement(1, Config.config_gms_logros_map.get("config_gms_logros_fichajes10"));
			if (rosterIsFull())
				playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_fichajes_todos"));
		}
	}
	
	/**
	 * Expects datos.mundos[], each with packs[], each with a comma-separated "trofeos" string.
	 * Every entry exactly equal to "1" counts as one gold, so "1,0,1" adds 2. If "mundos" is
	 * missing, nothing happens.
	 */
	public static void syncTornamentGoldAchievements(JSONObject datos)
	{

		int OROS = 0;
		JSONArray mundos = datos.optJSONArray("mundos");
		if (mundos != null)
		{
			for (int m = 0; m < mundos.length(); m++)
			{
				JSONArray packs = mundos.optJSONObject(m).optJSONArray("packs");
				if (packs == null || packs.length() == 0)
					continue;
				
				for (int p = 0; p < packs.length(); p++)
				{
					String[] trofeos = packs.optJSONObject(p).optString("trofeos").split(",");
					if (trofeos == null || trofeos.length == 0)
						continue;
					
					for (String s : trofeos)
					{
						boolean tengoOro = s.equals("1");
						if (tengoOro)
						{
							OROS++;
						}
					}
				}
			}
			
			
			// Compares against the last total sent, which skips redundant calls when the count has
			// not grown.
			if (OROS > lastTournamentGolds )
			{
				PlayGames playGames = PlayGames.getInstance();
				if (playGames != null && playGames.isSignedIn())
				{
					// Stored only inside the signed-in branch, so a payload seen while signed out
					// is counted again on the next call.
					lastTournamentGolds = OROS;
					if(lastTournamentGolds >=1)
						playGames.unlockAchievement(Config.config_gms_logros_map.get("config_gms_logros_torneosoro1"));
					// Passes the absolute total OROS rather than a one-step delta, so calling
					// again with the same total does not add to it.
					playGames.setAchievementSteps(OROS,Config.config_gms_logros_map.get("config_gms_logros_torneosoro5"));
					playGames.setAchievementSteps(OROS,Config.config_gms_logros_map.get("config_gms_logros_torneosoro15"));
					playGames.setAchievementSteps(OROS,Config.config_gms_logros_map.get("config_gms_logros_torneosoro25"));
				}
			}
		}
	}
	
	private static boolean thereIsAtLeastOnePlayerSigned()
	{
		return (UserManager.getInstance().getUser().getRoster().getFootballersCount()>15);
	}
	
	private static boolean rosterIsFull()
	{
		Roster roster = UserManager.getInstance().getUser().getRoster();
		// The roster counts as full once its footballer count reaches or exceeds the roster
		// maximum.
		return (roster.getFootballersCount()>=roster.getMaxNumberOfFootballersInRoster());
	}

}
