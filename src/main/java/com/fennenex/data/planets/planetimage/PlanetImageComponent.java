/*
 * Base of the planet image string chain: get returns a string that each decorator wraps and
 * extends with a suffix.
 */
package com.fennenex.data.planets.planetimage;

import java.io.Serializable;

public abstract class PlanetImageComponent implements Serializable
{
	private static final long serialVersionUID = -1960513740574926342L;

	public abstract String get();
}
