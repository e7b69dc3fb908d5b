/*
 * Decides at random whether to show a banner at a screen, using a probability per AdLocation.
 * newInstance converts string keys from configuration into locations, and hasToShowAd draws one
 * uniform float per call and compares it with that probability.
 */
package com.fennenex.ads.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BannerConfig {

    private Map<AdLocation, Float> ocurrency;
    private Random random;

    private BannerConfig() {
        this.ocurrency = new HashMap<>();
        this.random = new Random();
    }

    public static BannerConfig newInstance(Map<String, Float> bannerOcurrencyEntity){
        BannerConfig bannerConfig = new BannerConfig();
        Map<AdLocation, Float> bannerOcurrency = new HashMap<>();
        if(bannerOcurrencyEntity != null) {
            for(String key : bannerOcurrencyEntity.keySet()) {
                // Unrecognised keys all collapse to UNKNOWN, so when several appear, the value
                // read last is kept.
                bannerOcurrency.put(AdLocation.getAdLocation(key), bannerOcurrencyEntity.get(key));
            }
            bannerConfig.ocurrency = bannerOcurrency;
        }
        return bannerConfig;
    }

    public boolean hasToShowAd(AdLocation adLocation) {
        if(!ocurrency.containsKey(adLocation))
            return false;
        float percentage = ocurrency.get(adLocation);
        // Needed because nextFloat can return 0.0, which would otherwise pass the test below for a
        // zero probability.
        if(percentage == 0)
            return false;
        float coin = random.nextFloat();
        // nextFloat lies in [0, 1), so 0.3 shows the banner about 30% of the time and any value of
        // 1 or more always shows it.
        return coin <= percentage;
    }
}
