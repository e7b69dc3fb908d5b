/*
 * Reports a shown placement to the server and applies the capping data that comes back. execute
 * stores the placement id, network and ad type in fields, then hands this object to
 * threadExecutor. Its run posts those fields to "Advertisements/setPlacementShown" and parses the
 * reply with the enum-keyed Map deserializer. The reply is pushed into AdsCappingManager only when
 * it is not an error and carries capping data.
 */
package com.fennenex.ads.adscapping.interactor;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class SetPlacementShownImpl<T> extends InteractorImpl implements SetPlacementShown<T>{

    private AdsCappingManager adsCappingManager;

    /**
     * Filled in by execute before run reads them, so one instance holds one request.
     * AdsCappingManager creates a new instance for each report.
     */
    private String placementId;
    private String network;
    private String adType;

    public SetPlacementShownImpl() {
        super();
        adsCappingManager = AdsCappingManager.getInstance();
        // Replaces the inherited gson with one built from AdsCappingEntity's builder, so placement
        // map keys come back as enum values.
        gson = AdsCappingEntity.obtainAdsCappingEntityGson().create();
    }

    @Override
    public void execute(T placement, String network, String adType) {
        // Anything that is not an AdAction is cast to VideoLocation, so any other type throws
        // ClassCastException here.
        if (placement instanceof AdAction) {
            placementId = ((AdAction)placement).getId();
        } else {
            placementId = ((VideoLocation)placement).getId();
        }
        this.network = network;
        this.adType = adType;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("placement", placementId);
        post.put("network", network);
        post.put("ad_type",adType);

        String url = "Advertisements/setPlacementShown";

        try{
            String response = Connect.getInstance().execute(url, post);
            AdsCappingEntity adsCappingEntity = gson.fromJson(response, AdsCappingEntity.class);
            // An error response or missing capping data leaves the previous snapshot in place.
            if ( !ErrorManager.isError(adsCappingEntity) && adsCappingEntity.getAdsCapping() != null ) {
                adsCappingManager.updateAdsCapping(adsCappingEntity.getAdsCapping());
            }
        }catch(Exception e){
            // Any failure in the request or in parsing is passed to the connection-error notifier,
            // and the capping snapshot stays unchanged.
            notifyOnConnectionError(e.getMessage());
        }
    }
}
