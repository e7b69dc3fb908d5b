/*
 * Base sign-up reply. Gson fills the ticket, while the JSON payload is attached separately through
 * setData and is read by the subclasses and by the promo and first-login getters.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.data.Data;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SignupServerResponse extends ServerResponse {

	@SerializedName("ticket")
	private String ticket;

	/**
	 * Marked transient, so Gson neither fills nor writes it.
	 */
	private transient JSONObject data;

	/**
	 * An empty ticket counts as none, the same as null.
	 */
	public boolean hasTicket() {
		return ticket != null && ticket.length() > 0;
	}

	public String getTicket() {
		return ticket;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public JSONObject getDataForHome() {
		return data;
	}

	public JSONObject getPromo() {
		return Data.getInstance(data).getJSONObject("promo").toJSONObject();
	}

	/**
	 * Reads Users.isFirstLogin; only the value 1 means a first login.
	 */
	public boolean isFirstLogin() {
		return Data.getInstance(data).getJSONObject("Users").getInt("isFirstLogin").toInt() == 1;
	}
}
