/*
 * Holds one friend entry: user id, Facebook id, server, name, pack and current tournament. It is
 * built either from values or from a JSON object. It is turned back into JSON in two ways:
 * getJSONAmigo writes three fields and toString writes five.
 */
package com.fennenex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AmigoFB {
	private int user_id;
	private String fb_id;
	private String server;
	private String nombre;
	private String packNumber;
	private int currentTournament;
	
	public AmigoFB(int user_id, String fb_id, String server, String nombre, String packNumber, int currentTournament){
		this.user_id = user_id;
		this.fb_id = fb_id;
		this.server = server;
		this.nombre = nombre;
		this.packNumber = packNumber;
		this.currentTournament = currentTournament;
	}

	/**
	 * optInt and optString give 0 and "" for absent keys, so a partial object still builds; the
	 * name is not read here.
	 */
	public AmigoFB(JSONObject amigo) {
		this.user_id = amigo.optInt("id");
		this.fb_id = amigo.optString("id_fb");
		this.server = amigo.optString("server");
		this.packNumber = amigo.optString("pack");
		this.currentTournament = amigo.optInt("torneo");
	}

	public AmigoFB() {

	}
	
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getFb_id() {
		return fb_id;
	}
	public void setFb_id(String fb_id) {
		this.fb_id = fb_id;
	}
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public JSONObject getJSONAmigo(){
		JSONObject json = new JSONObject();
		try {
			// These keys differ from toString: the user id goes under "user_id", and only the id,
			// Facebook id and server are written.
			json.accumulate("user_id", getUser_id());
			json.accumulate("id_fb", getFb_id());
			json.accumulate("server", getServer());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getPackNumber() {
		return packNumber;
	}

	public void setPackNumber(String packNumber) {
		this.packNumber = packNumber;
	}

	public int getCurrentTournament() {
		return currentTournament;
	}

	@Override
	public String toString() {
		JSONObject j = new JSONObject();
		try {
			// The keys match those read by the JSON constructor, so this text can be parsed back
			// into an entry that differs only in the name.
			j.put("id", user_id);
			j.put("id_fb", fb_id);
			j.put("server", server);
			j.put("pack", packNumber);
			j.put("torneo", currentTournament);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j.toString();
	}
}
