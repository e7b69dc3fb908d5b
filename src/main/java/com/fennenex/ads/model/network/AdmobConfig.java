/*
 * Builds the AdMob settings from their parsed entity. Every unit id and the security token pass
 * through Functions.desencriptarChorizo with Config.config_private_key_chorizo before being
 * stored. The private constructor means instances come only from newInstance, and with no setters
 * the values stay fixed once built. A null entity yields a disabled config whose strings are all
 * empty.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.AdmobEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class AdmobConfig {

    /**
     * These defaults are what callers see when newInstance gets null, so the getters then return
     * empty strings rather than null.
     */
    private boolean isEnable = false;
    private String bannerUnitId = "";
    private String interstitialUnitId = "";
    private String winMatchInterstitialUnitId = "";
    private String newspaperUnitId = "";
    private String rewardedVideoUnitId = "";
    private String securityToken = "";

    private AdmobConfig() {
    }

    public static AdmobConfig newInstance(AdmobEntity admobEntity) {
        AdmobConfig admobConfig = new AdmobConfig();
        if (admobEntity != null) {
            // Each string goes through the same call with the same key. The order of these
            // assignments does not matter, since none of them reads another field.
            admobConfig.newspaperUnitId = Functions.desencriptarChorizo(admobEntity.getNewspaperUnitId(), Config.config_private_key_chorizo);
            admobConfig.interstitialUnitId = Functions.desencriptarChorizo(admobEntity.getInterstitialUnitId(), Config.config_private_key_chorizo);
            admobConfig.winMatchInterstitialUnitId = Functions.desencriptarChorizo(admobEntity.getWinMatchInterstitialUnitId(), Config.config_private_key_chorizo);
            admobConfig.bannerUnitId = Functions.desencriptarChorizo(admobEntity.getBannerUnitId(), Config.config_private_key_chorizo);
            // The boolean flag is copied unchanged.
            admobConfig.isEnable = admobEntity.isEnable();
            admobConfig.rewardedVideoUnitId = Functions.desencriptarChorizo(admobEntity.getRewardedVideoUnitId(), Config.config_private_key_chorizo);
            admobConfig.securityToken = Functions.desencriptarChorizo(admobEntity.getSecurityToken(), Config.config_private_key_chorizo);
        }
        return admobConfig;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getWinMatchInterstitialUnitId() {
        return winMatchInterstitialUnitId;
    }

    public String getNewspaperUnitId() {
        return newspaperUnitId;
    }

    public String getRewardedVideoUnitId() {
        return rewardedVideoUnitId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

}
