/*
 * Decorator that appends "_progress_on" or "_progress_off" to the wrapped string, depending on the
 * flag fixed at construction. Wrapped as BigDecorator(ProgressDecorator(c, true)), it gives c's
 * string followed by "_progress_on_big".
 */
package com.fennenex.data.planets.planetimage.decorators;

import com.fennenex.data.planets.planetimage.PlanetImageComponent;

public class ProgressDecorator extends PlanetImageComponent
{
	private static final long serialVersionUID = 4021785526418340231L;

	private PlanetImageComponent component;
	private boolean isActive;

	public ProgressDecorator(PlanetImageComponent component, boolean isActive)
	{
		this.component = component;
		this.isActive = isActive;
	}

	@Override
	public String get()
	{
		return component.get() + (isActive ? "_progress_on" : "_progress_off");
	}
}
