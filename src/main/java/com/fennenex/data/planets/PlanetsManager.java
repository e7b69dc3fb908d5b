/*
 * Keeps the planets keyed by id, filled by Gson from the config_planets key, and answers lookups
 * over them. Lookups by id or by type return a NullPlanet instead of null when nothing matches.
 * getPlanets returns a new list sorted by ascending id, so callers can reorder it without touching
 * the map. hasToShowPlanetInfo combines the league singleton, the current user's level and planet,
 * and the planet with id 1 to decide whether planet info should be shown.
 */
package com.fennenex.data.planets;

import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanetsManager {
    @Expose
    @SerializedName("config_planets")
    private HashMap<Integer, Planet> planets = new HashMap<>();

    /**
     * Private, so instances are not built directly by outside code; the map is filled through Gson
     * deserialization.
     */
    private PlanetsManager(){
    }

    public Planet getPlanet(int id){
        Planet planet;

        if(planets.containsKey(id)){
            planet = planets.get(id);
        } else{
            planet = new NullPlanet();
        }

        return planet;
    }

    public List<Planet> getPlanets(){
        // Copies the values so that sorting never disturbs the map.
        List<Planet> planetsList = new ArrayList<>(planets.values());
        Collections.sort(planetsList, new PlanetComparator());
        return planetsList;
    }

    public boolean hasToShowPlanetInfo(){
        boolean result = false;
        LeaguesInfo leaguesInfo = LeaguesInfo.getInstance();
        boolean hasLeagueInfo = leaguesInfo.hasLeagueInfo();

        // Example: without league info the result is false; with it, a user on planet 1 below the
        // minimum level gets false, while a user on any other planet gets true whatever the level.
        if(hasLeagueInfo){
            UserManager userManager = UserManager.getInstance();

            int userLevel = userManager.getUser().getLevel();
            boolean isLevelEnough = userLevel >= Config.config_min_nivel_ligas;

            /*Users outside planet 1 always see it; users on planet 1 need the minimum level*/
            int mainPlanetId = getPlanet(1).getId();
            int userPlanetId = userManager.getUser().getPlanetId();
            boolean isMainPlanet = mainPlanetId == userPlanetId;

            result = !isMainPlanet || isLevelEnough;
        }

        return result;
    }

    /**
     * Walks the map in HashMap iteration order and stops at the first match, so if several planets
     * share a type, which one comes back does not follow insertion order.
     */
    public Planet getPlanetByType(int type){
        Planet planetById = null;

        for(Map.Entry<Integer, Planet> planet : planets.entrySet()){
            if(planet.getValue().getType() == type){
                planetById = planet.getValue();
                break;
            }
        }

        if(planetById == null){
            planetById = new NullPlanet();
        }

        return planetById;
    }

    /**
     * Orders planets by ascending id for getPlanets.
     */
    private class PlanetComparator implements Comparator<Planet>{

        @Override
        public int compare(Planet planet1, Planet planet2){
            if(planet1.getId() <= planet2.getId()){
                return -1;
            } else if (planet1.getId() > planet2.getId()){
                return 1;
            } else {
                /*Never happen*/
                return 0;
            }
        }
    }
}
