/*
 * Planet with id 0, an empty name and a fixed rawColor, all set in the constructor on fields
 * inherited from Planet.
 */
package com.fennenex.data.planets;

import java.io.Serializable;

public class NullPlanet extends Planet implements Serializable
{
	private static final long serialVersionUID = -3375263094957366418L;

	public NullPlanet()
	{
		id = 0;
		name = "";
		rawColor = "#9E9E9E";
	}
}
