/*
 * Gson model of connection info with an int id from id_ftb, coins from escudos, and an int from
 * validado, each 0 when its key is absent.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FtbAccountConnectionInfo implements Serializable
{
	private static final long serialVersionUID = 8734120548315769830L;

	@Expose
	@SerializedName("id_ftb")
	private int idFtbAccount;

	@Expose
	@SerializedName("escudos")
	private int coins;

	/**
	 * Kept as a raw int; how its value is read is left to callers.
	 */
	@Expose
	@SerializedName("validado")
	private int validated;

	public int getIdFtbAccount()
	{
		return idFtbAccount;
	}

	public int getCoins()
	{
		return coins;
	}

	public int getValidated()
	{
		return validated;
	}
}
