/*
 * Employee subtype that adds a habilidades object read by Gson, holding two ints taken from
 * huecos_mejora and max_nivel_mejora.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoachEmployee extends Employee {
    @Expose
    private Habilidades habilidades;

    public Habilidades getHabilidades() {
        return habilidades;
    }

    public static class Habilidades {
        @Expose
        @SerializedName("huecos_mejora")
        private int huecosMejora;
        @Expose
        @SerializedName("max_nivel_mejora")
        private int maxNivelMejora;

        public int getHuecosMejora() {
            return huecosMejora;
        }

        public int getMaxNivelMejora() {
            return maxNivelMejora;
        }
    }
}
