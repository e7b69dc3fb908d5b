/*
 * Builds the drawable name for a planet id, padding ids below 10 to two digits, so id 3 gives
 * ico_planet_03 and id 12 gives ico_planet_12.
 */
package com.fennenex.data.planets.planetimage;

import java.io.Serializable;

public class PlanetImage extends PlanetImageComponent implements Serializable
{
	private static final long serialVersionUID = 5717871807083680287L;
	private static final String IMAGE_NAME = "ico_planet_%s";
	
	private int id;
	
	public PlanetImage(int id){
		this.id = id;
	}
	
	public String get(){
		String id;
		
		if(this.id < 10)
			id = "0" + this.id;
		else
			id = this.id + "";
		
		return String.format(IMAGE_NAME, id);
	}
}
