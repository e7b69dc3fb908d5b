/*
 * Decorator that appends "_mini" to the wrapped string. Wrapping order decides suffix order, so
 * BigDecorator over MiniDecorator gives "name_mini_big".
 */
package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImageComponent;

public class MiniDecorator extends PlanetImageComponent
{
	private static final long serialVersionUID = 69574922L;

	private PlanetImageComponent component;

	public MiniDecorator(PlanetImageComponent component)
	{
		this.component = component;
	}

	@Override
	public String get()
	{
		return component.get() + "_mini";
	}
}
