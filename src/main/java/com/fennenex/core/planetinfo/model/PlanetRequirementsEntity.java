/*
 * ServerResponse whose requirements key fills a list of PlanetRequirement. The field has no
 * default, so a reply without that key leaves getPlanetRequirements returning null.
 */
package com.fennenex.core.planetinfo.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanetRequirementsEntity extends ServerResponse {
    @Expose
    @SerializedName("requirements")
    private List<PlanetRequirement> planetRequirements;

    public List<PlanetRequirement> getPlanetRequirements() {
        return planetRequirements;
    }
}
