/*
 * Gson model of two ints whose JSON keys are the field names tipo and cantidad; both are 0 when
 * absent.
 */
package com.fennenex.data.employees;

import com.google.gson.annotations.Expose;

public class Cost {
    @Expose
    private int tipo;
    @Expose
    private int cantidad;

    public int getTipo() {
        return tipo;
    }

    public int getCantidad() {
        return cantidad;
    }
}
