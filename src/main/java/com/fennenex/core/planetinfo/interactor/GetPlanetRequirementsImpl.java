/*
 * Fetches the planet requirements list from the server off the caller's thread and reports it
 * through a callback. execute stores the callback and hands this object to threadExecutor; run
 * posts an empty parameter map to the requirements endpoint, parses the reply with gson and passes
 * it to the shared server-error notifier. Only an error-free reply reaches the success callback,
 * posted through mainThread, and any exception becomes a connection-error notification.
 */
package com.fennenex.core.planetinfo.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.core.planetinfo.model.PlanetRequirementsEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPlanetRequirementsImpl extends InteractorImpl implements GetPlanetRequirements {

    private GetPlanetRequirements.Callback callback;

    @Override
    public void execute(GetPlanetRequirements.Callback callback) {
        // Both fields get the callback: super.callback for the error notifiers, which this class
        // does not define, and this.callback for the typed success method.
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String,String> post = new HashMap<>();

        try{
            String json = Connect.getInstance().execute("Users/getRequirementsPlanet", post);
            udpateData(json);

            PlanetRequirementsEntity planetRequirementsEntity = gson.fromJson(json, PlanetRequirementsEntity.class);

            notifyStatusServerError(planetRequirementsEntity);
            if (!ErrorManager.isError(planetRequirementsEntity)){
                notifyOnGetPlanetRequirementsSuccess(planetRequirementsEntity.getPlanetRequirements());
            }

        }catch (Exception e){
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetPlanetRequirementsSuccess(final List<PlanetRequirement> planetRequirements) {
        mainThread.post(new Runnable(){
            public void run(){
                callback.onGetPlanetRequirementsSuccess(planetRequirements);
            }
        });
    }
}
