/*
 * Gson model carrying one game id from the id key; it is 0 when the response omits that key.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReputationGame implements Serializable
{
	private static final long serialVersionUID = 2958347017335214869L;

	@Expose
	@SerializedName("id")
	private int gameId;

	public int getGameId()
	{
		return gameId;
	}
}
