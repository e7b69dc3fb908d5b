/*
 * Gson model of a Facebook user, read from the id and name JSON fields. It has no setters.
 */
package com.fennenex.model.facebook;

import com.google.gson.annotations.SerializedName;

public class FacebookUser {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
