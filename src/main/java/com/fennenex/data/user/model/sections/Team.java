/*
 * Holds the team section flags read by Gson. Like Finances, each int counts as enabled only when
 * it is exactly 1, and both start at 0.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team extends Section
{
	@Expose
	@SerializedName("contratar_entrenador")
	private int improveEmployee;
	@Expose
	@SerializedName("mejorar_jugador")
	private int improveFootballer;

	public Team()
	{
		this.improveEmployee = 0;
		this.improveFootballer = 0;
	}

	/**
	 * Values such as 2 or -1 read as disabled, the same as the default 0.
	 */
	public boolean isImproveEmployeeEnable()
	{
		return improveEmployee == 1;
	}

	public boolean isImproveFootballerEnable()
	{
		return improveFootballer == 1;
	}
}
