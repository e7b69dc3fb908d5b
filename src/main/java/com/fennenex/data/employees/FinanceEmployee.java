/*
 * Employee subtype whose habilidades object, read from the key of that name, carries the int from
 * max_areas; getHabilidades returns null if the response omits it.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceEmployee extends Employee {
    @Expose
    private Habilidades habilidades;

    public Habilidades getHabilidades() {
        return habilidades;
    }

    public static class Habilidades {
        @Expose
        @SerializedName("max_areas")
        private int maxAreas;

        public int getMaxAreas() {
            return maxAreas;
        }
    }
}
