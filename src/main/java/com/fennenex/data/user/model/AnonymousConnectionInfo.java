/*
 * Gson model of connection info with an email, coins read from escudos, and a validado int.
 */
package com.fennenex.data.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnonymousConnectionInfo implements Serializable
{
	private static final long serialVersionUID = 6155431027498702613L;

	/**
	 * When the key is absent the initializer survives parsing, so getEmail returns "" rather than
	 * null; an explicit JSON null still overrides it.
	 */
	@Expose
	@SerializedName("email")
	private String email = "";

	@Expose
	@SerializedName("escudos")
	private int coins;

	/**
	 * Returned as a raw int; no boolean conversion is made here.
	 */
	@Expose
	@SerializedName("validado")
	private int validated;

	public String getEmail()
	{
		return email;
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
