/*
 * Planet id, player value and level read from id_planet, valor and nivel, the same keys Footballer
 * uses for its matching fields; each is 0 when its key is absent.
 */
package com.fennenex.data.footballer.fusioninfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoValues implements Serializable
{
	private static final long serialVersionUID = 3194820356617235097L;

	@Expose
	@SerializedName("id_planet")
	private int planetId;

	@Expose
	@SerializedName("valor")
	private int playerValue;

	@Expose
	@SerializedName("nivel")
	private int level;

	public int getPlanetId()
	{
		return planetId;
	}

	public int getPlayerValue()
	{
		return playerValue;
	}

	public int getLevel()
	{
		return level;
	}
}
