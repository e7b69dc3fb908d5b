/*
 * Groups the four per-section flag objects, each read by Gson from its JSON key. Every field
 * starts as a fresh default instance, and the class has a no-argument constructor, so Gson runs
 * these initializers. A JSON document that lacks a key therefore leaves that section at its
 * defaults, with all Finances and Team flags disabled.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sections implements Serializable
{
	private static final long serialVersionUID = 3351924061553880417L;

	@Expose
	@SerializedName("inicio")
	private Home home = new Home();
	@Expose
	@SerializedName("transfers")
	private Transfers transfers = new Transfers();
	@Expose
	@SerializedName("equipo")
	private Team team = new Team();
	@Expose
	@SerializedName("finanzas")
	private Finances finances = new Finances();

	public Home getHome()
	{
		return home;
	}

	public Transfers getTransfers()
	{
		return transfers;
	}

	public Team getTeam()
	{
		return team;
	}

	public Finances getFinances()
	{
		return finances;
	}
}
