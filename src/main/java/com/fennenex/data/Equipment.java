/*
 * Gson model of an equipment item whose Spanish JSON keys map onto English fields through
 * @SerializedName; it is read-only, with getters and no setters.
 */
package com.fennenex.data;

import com.fennenex.data.footballer.PositionType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Equipment
{
	@Expose
	@SerializedName("imagen")
	private String image;

	@Expose
	@SerializedName("nombre")
	private String name;

	/**
	 * Defaults to ALL when the posicion key is absent, because Gson runs field initializers
	 * through the implicit no-arg constructor; an explicit null or an unmapped value leaves it
	 * null.
	 */
	@Expose
	@SerializedName("posicion")
	private PositionType positionType = PositionType.ALL;

	@Expose
	@SerializedName("team_value")
	private int teamValue;

	@Expose
	@SerializedName("partidos_valido")
	private int validMatches;

	public String getImage()
	{
		return image;
	}

	public String getName()
	{
		return name;
	}

	public PositionType getPositionType()
	{
		return positionType;
	}

	public int getTeamValue()
	{
		return teamValue;
	}

	public int getValidMatches()
	{
		return validMatches;
	}
}
