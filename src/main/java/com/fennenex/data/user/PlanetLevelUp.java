/*
 * Gson model holding one footballer id read from id_jugador; the id is 0 when the key is absent.
 */
package com.fennenex.data.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlanetLevelUp implements Serializable {

    private static final long serialVersionUID = -6015322866791240318L;

    @Expose
    @SerializedName("id_jugador")
    private int footballerId;

    public int getFootballerId() {
        return footballerId;
    }
}
