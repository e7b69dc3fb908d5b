/*
 * Lazily created, single shared holder for the current and the previous JSON payload, which
 * callers store and read through plain setters and getters that keep the given reference.
 */
package com.fennenex.lib.core;

import org.json.JSONObject;

public class GameCore {
	private static GameCore instance = null;
	public JSONObject receivedData;
	public JSONObject lastReceivedData;
	
	protected GameCore(){
		
	}
	
	public static GameCore getInstance(){
		if(instance == null)
			instance = new GameCore();
		
		return instance;
	}
	
	public JSONObject getData(){
		return receivedData;
	}
	
	public void setData(JSONObject data){
		receivedData = data;
	}
	
	public void setLastData(JSONObject data){
		lastReceivedData = data;
	}
	
	public JSONObject getLastData(){
		return lastReceivedData;
	}

}
