/*
 * Contract for loading planet requirements; the callback receives a list of PlanetRequirement
 * through onGetPlanetRequirementsSuccess.
 */
package com.fennenex.core.planetinfo.interactor;

import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetPlanetRequirements {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetPlanetRequirementsSuccess(List<PlanetRequirement> planetRequirements);
    }
}
