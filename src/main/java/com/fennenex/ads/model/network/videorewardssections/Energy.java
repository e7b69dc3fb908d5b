package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.EnergyEntity;

public class Energy {

    private int extraEnergy = 0;

    private Energy() {
        super();
    }

    public static Energy newInstance(EnergyEntity energyEntity){
        Energy energy = new Energy();
        if (energyEntity != null) {
            energy.extraEnergy = energyEntity.getExtraEnergy();
        }
        return energy;
    }

    public int getExtraEnergy() {
        return extraEnergy;
    }
}
