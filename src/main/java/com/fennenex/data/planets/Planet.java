/*
 * Describes one planet as Gson reads it from JSON through the exposed fields, with the colour and
 * image worked out lazily on first request. getColor parses the raw colour string once and keeps
 * the int, falling back to a NullPlanet's colour when parsing throws. getPlanetImage builds a
 * PlanetImage from the id on its first call and reuses it afterwards.
 */
package com.fennenex.data.planets;

import android.graphics.Color;

import com.fennenex.data.planets.planetimage.PlanetImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Planet implements Serializable
{	
	private static final long serialVersionUID = 816872705292181609L;

	@Expose
	@SerializedName("id")
	protected int id;
	@Expose
	@SerializedName("name")
	protected String name;
	@Expose
	@SerializedName("next_planet")
	private int nextPlanet;
	@Expose
	@SerializedName("requeriments")
	private List<String> requirements= new ArrayList<String>();
	@Expose
	@SerializedName("player_points_multiplier")
	private int playersMultiplier;
	@Expose
	@SerializedName("active")
	private int active;
	@Expose
	@SerializedName("tipo")
	private int type;
	@Expose
	@SerializedName("color")
	protected String rawColor;

	/**
	 * -1 means the colour has not been parsed yet; getColor replaces it on the first call.
	 */
	private transient int color = -1;
	protected PlanetImage planetImage;
	
	public int getId() {
		return id;
	}
	
	public int getColor(){
		if(color == -1){
			try {
				color = Color.parseColor(rawColor);
			} catch(Exception e) {
				e.printStackTrace();
				// Any parse failure, such as a null or malformed string, takes the NullPlanet
				// colour instead, so the caller always gets an int.
				NullPlanet nullPlanet = new NullPlanet();
				color = nullPlanet.getColor();
			}
		}

		return color;
	}
	
	public String getName() {
		return name;
	}
	
	public PlanetImage getPlanetImage(){
		if(planetImage == null)
			planetImage = new PlanetImage(id);
		
		return planetImage;
	}

	public int getPlayersMultiplier(){
		return playersMultiplier;
	}

	public List<String> getRequirements(){
		return requirements;
	}

	public int getType(){
		return type;
	}
	
	public int getActive(){
		return active;
	}

	public int getNextPlanet(){
		return nextPlanet;
	}
}
