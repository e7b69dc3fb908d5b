/*
 * Gson model of Facebook connection info: an id from id_fb and coins from escudos.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookConnectionInfo implements Serializable
{
	private static final long serialVersionUID = -1493326614069845402L;

	/**
	 * Held as a long, so ids beyond the int range parse without loss.
	 */
	@Expose
	@SerializedName("id_fb")
	private long idFacebook;

	@Expose
	@SerializedName("escudos")
	private int coins;

	public long getIdFacebook()
	{
		return idFacebook;
	}

	public int getCoins()
	{
		return coins;
	}
}
