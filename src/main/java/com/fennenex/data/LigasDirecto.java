/*
 * Keeps, as a process-wide singleton, a JSON record of which rounds of the user's current league
 * are live. The record has a "normal" and a "premium" branch, and each branch holds an id_liga and
 * a jornadas map. loadFromPref restores the record saved under the user's id, resetNewLiga builds
 * an empty one when the league changes, and isDirecto reads a round's flag from either branch.
 */
package com.fennenex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.data.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LigasDirecto
{
	private static LigasDirecto instance = null;
	private JSONObject info_directo = new JSONObject();
	private String id_liga = "";
	private String id_liga_premium = "";
	
	private LigasDirecto()
	{
	}
	
	public static LigasDirecto getInstance()
	{
		if(instance==null)
			instance = new LigasDirecto();
		
		return instance;
	}
	
	/**
	 * Swaps in a fresh object for later getInstance calls; references that callers already hold
	 * keep the old state.
	 */
	public void reset()
	{
		instance = new LigasDirecto();
	}
	
	public void loadFromPref(Context cxt)
	{
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(cxt);	
		String key = UserManager.getInstance().getUser().getId()+"_info_directo";
		// If the stored text does not parse, the exception is swallowed and any fields not yet
		// reached keep their previous values.
		try {info_directo = new JSONObject(p.getString(key, ""));
				id_liga = Data.getInstance(info_directo).getJSONObject("normal").getString("id_liga").toString();
				id_liga_premium = Data.getInstance(info_directo).getJSONObject("premium").getString("id_liga").toString();
		}catch(JSONException ex){}
	}
	
	public void resetNewLiga(String id_liga)
	{
		// The same league keeps the existing state. A new league "7" gets the premium id
		// "7_especial".
		if(!this.id_liga.equals(id_liga))
		{			
			this.id_liga = id_liga;
			this.id_liga_premium = id_liga+"_especial";
			info_directo = new JSONObject();
			try
			{		
				JSONObject normal = new JSONObject();
				normal.put("id_liga", "");
				JSONObject jornadas = new JSONObject();
				normal.put("jornadas",jornadas);
				info_directo.put("normal", normal);
				// Built from normal's text, so premium is a separate object and the id_liga puts
				// below do not affect each other.
				JSONObject premium = new JSONObject(normal.toString());
				info_directo.put("premium", premium);
				info_directo.getJSONObject("normal").put("id_liga",id_liga);
				info_directo.getJSONObject("premium").put("id_liga",id_liga_premium);
			}catch(JSONException ex){}
		}
	}

	public boolean isDirecto(int jornada, boolean isPremium)
	{		
		// Passes true as the fallback, so a round with no entry in jornadas, as after
		// resetNewLiga, counts as live.
		return Data.getInstance(info_directo).getJSONObject(isPremium?"premium":"normal").getJSONObject("jornadas").getBoolean(jornada+"",true).toBoolean();
	}
	

}
