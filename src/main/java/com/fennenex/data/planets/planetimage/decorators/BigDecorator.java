/*
 * Decorator that appends "_big" to the wrapped component's string, so an inner get() returning
 * "name" gives "name_big".
 */
package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImageComponent;

public class BigDecorator extends PlanetImageComponent
{
	private static final long serialVersionUID = 370820704L;

	private PlanetImageComponent component;

	public BigDecorator(PlanetImageComponent component)
	{
		this.component = component;
	}

	@Override
	public String get()
	{
		return component.get() + "_big";
	}
}
