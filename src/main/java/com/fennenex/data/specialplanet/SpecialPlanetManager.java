/*
 * Holds the current special planet in a lazily created singleton and replaces it with a
 * Gson-parsed copy of server JSON. Until a non-empty update arrives, getSpecialPlanet returns the
 * default-constructed planet.
 */
package com.fennenex.data.specialplanet;

import com.fennenex.data.Data;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class SpecialPlanetManager {
    private static SpecialPlanetManager instance = null;
    private static SpecialPlanet specialPlanet;
    private Gson gson;

    private SpecialPlanetManager() {
        gson = new GsonBuilder().create();
        specialPlanet = new SpecialPlanet();
    }

    public static SpecialPlanetManager getInstance() {
        if (instance == null) {
            instance = new SpecialPlanetManager();
        }
        return instance;
    }

    public void updateSpecialPlanet(JSONObject jSpecialPlanet) {

        // An empty object keeps the previous planet instead of overwriting it with empty values.
        if (Data.getInstance(jSpecialPlanet).toJSONObject().length() != 0) {
            specialPlanet = gson.fromJson(Data.getInstance(jSpecialPlanet).toJSONObject().toString(), SpecialPlanet.class);
        }
    }

    public SpecialPlanet getSpecialPlanet(){
        return specialPlanet;
    }
}
