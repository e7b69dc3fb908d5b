/*
 * Holds six previous numeric user values (coins, cash, team value, level, energy and experience)
 * as a plain Serializable bean with one getter and setter for each field. Cash is a long and the
 * rest are ints, and nothing here validates or derives a value.
 */
package com.fennenex.data.user.model;

import java.io.Serializable;

public class OldUserValues implements Serializable
{
	/**
	 * Java serialization checks this value when reading, so it must stay the same for serialized
	 * instances of this class to load again.
	 */
	private static final long serialVersionUID = -3272807635566991455L;
	private int oldCoins;
	private long oldCash;
	private int oldTeamValue;
	private int oldLevel;
	private int oldEnergy;
	private int oldExperience;
	
	public int getOldCoins()
	{
		return oldCoins;
	}
	
	public void setOldCoins(int oldCoins)
	{
		this.oldCoins = oldCoins;
	}
	
	public long getOldCash()
	{
		return oldCash;
	}
	
	public void setOldCash(long oldCash)
	{
		this.oldCash = oldCash;
	}

	public int getOldTeamValue()
	{
		return oldTeamValue;
	}

	public void setOldTeamValue(int oldTeamValue)
	{
		this.oldTeamValue = oldTeamValue;
	}

	public int getOldLevel()
	{
		return oldLevel;
	}

	public void setOldLevel(int oldLevel)
	{
		this.oldLevel = oldLevel;
	}

	public int getOldEnergy()
	{
		return oldEnergy;
	}

	public void setOldEnergy(int oldEnergy)
	{
		this.oldEnergy = oldEnergy;
	}

	public int getOldExperience() 
	{
		return oldExperience;
	}

	public void setOldExperience(int oldExperience)
	{
		this.oldExperience = oldExperience;
	}
}
