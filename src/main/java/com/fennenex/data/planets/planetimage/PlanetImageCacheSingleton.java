/*
 * Turns drawable names into resource ids by reflecting on the generated R.drawable class, and
 * remembers each result in a map. get checks the map first and, on a miss, reads the static int
 * field of that name. preload fills the map ahead of time for every planet by requesting the plain
 * name and four variants built through the decorators.
 */
package com.fennenex.data.planets.planetimage;

import com.fennenex.core.R;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.data.planets.planetimage.decorators.MiniDecorator;
import com.fennenex.data.planets.planetimage.decorators.ProgressDecorator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class PlanetImageCacheSingleton {

	private static PlanetImageCacheSingleton instance;
	/**
	 * Static but assigned in the constructor, so it exists only after getInstance has run once.
	 */
	private static HashMap<String, Integer> cache;
	
	private PlanetImageCacheSingleton(){
		cache = new HashMap<>();
	}
	
	public static PlanetImageCacheSingleton getInstance(){
		if(instance == null)
			instance = new PlanetImageCacheSingleton();
		
		return instance;
	}
	
	public int get(String image){
		int resource = 0;
    	
    	if(cache.containsKey(image))
    		resource = cache.get(image);
    	else {
        	try {
        		// A static field is read with a null target, which gives the generated resource
        		// id.
        		Field field = R.drawable.class.getField(image);
        		resource = field.getInt(null);
        	} catch(Exception e){
        		e.printStackTrace();
        	}        	
        	
        	// A name that is not found is stored as 0 too, so later calls return 0 at once without
        	// repeating the reflection.
        	cache.put(image, resource);
    	}
    	
    	return resource;
	}
	
	/**
	 * Each planet costs five lookups: the plain name, mini, big, and the progress variant with
	 * both flag values.
	 */
	public void preload(List<Planet> planets){
		for(Planet planet : planets){
			PlanetImage planetImage = new PlanetImage(planet.getId());
			
			// create default, mini, big and both progress variants
			get(planetImage.get());
			get(new MiniDecorator(planetImage).get());
			get(new BigDecorator(planetImage).get());
			get(new ProgressDecorator(planetImage, true).get());
			get(new ProgressDecorator(planetImage, false).get());
		}
	}
}
