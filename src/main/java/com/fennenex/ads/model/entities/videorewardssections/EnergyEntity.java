package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnergyEntity {
    @Expose
    @SerializedName("extra_energy")
    private int extraEnergy;

    public int getExtraEnergy() {
        return extraEnergy;
    }
}
