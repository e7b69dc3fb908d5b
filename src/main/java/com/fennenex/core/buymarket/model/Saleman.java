/*
 * Serializable Gson model holding one exposed name, read from the JSON key name and offered only
 * through a getter.
 */
package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Saleman implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
