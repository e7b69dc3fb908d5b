/*
 * Holds one process-wide AdsManager: getInstance lazily builds one from a null entity, and
 * initialize replaces it with one built from the given entity, leaving references taken earlier
 * pointing at the old instance.
 */
package com.fennenex.ads.model;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.entities.AdEntity;

public class AdsManagerSingleton {

    private static AdsManager adsManager;

    private AdsManagerSingleton() {
    }

    public static AdsManager getInstance() {
        if(adsManager == null)
            adsManager = AdsManager.newInstance(null);
        return adsManager;
    }

    public static void initialize(AdEntity adEntity) {
        adsManager = AdsManager.newInstance(adEntity);
    }
}
