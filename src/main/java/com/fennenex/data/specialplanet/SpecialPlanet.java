/*
 * Gson model of a special planet with an id, a level-up value, a status, a URL and two countdowns.
 * The countdowns arrive as seconds left and are read back as milliseconds left, minus the time
 * passed since lastUpdate. The no-arg constructor sets lastUpdate when Gson builds the object, and
 * both countdowns clamp at 0.
 */
package com.fennenex.data.specialplanet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialPlanet {
    @Expose
    @SerializedName("id")
    private int specialPlanetId;

    @Expose
    @SerializedName("level_up")
    private int specialPlanetLevelUp;

    @Expose
    @SerializedName("status")
    private int specialPlanetStatus;

    @Expose
    @SerializedName("url")
    private String specialPlanetUrl;

    @Expose
    @SerializedName("time_to_start")
    private long secondsUntilStart;

    @Expose
    @SerializedName("time_to_end")
    private long secondsUntilEnd;

    // Momento de llegada de los datos: las cuentas atras se descuentan desde aqui
    private long lastUpdate = System.currentTimeMillis();

    public SpecialPlanet() {
    }

    public int getSpecialPlanetId() {
        return specialPlanetId;
    }

    public int getSpecialPlanetLevelUp() {
        return specialPlanetLevelUp;
    }

    /**
     * The only setter, so the level-up value can change locally while the countdowns stay tied to
     * the original data.
     */
    public void setSpecialPlanetLevelUp(int specialPlanetLevelUp) {
        this.specialPlanetLevelUp = specialPlanetLevelUp;
    }

    public int getSpecialPlanetStatus() {
        return specialPlanetStatus;
    }

    public String getSpecialPlanetUrl() {
        return specialPlanetUrl;
    }

    public long getMillisUntilStart() {
        // A secondsUntilStart of 90 read 30,000 ms after arrival gives 90,000 - 30,000 = 60,000.
        // The multiplication is done in long, so large second counts do not overflow.
        long millis = secondsUntilStart * 1000 - (System.currentTimeMillis() - lastUpdate);
        return millis > 0 ? millis : 0;
    }

    public long getMillisUntilEnd() {
        long millis = secondsUntilEnd * 1000 - (System.currentTimeMillis() - lastUpdate);
        return millis > 0 ? millis : 0;
    }
}
