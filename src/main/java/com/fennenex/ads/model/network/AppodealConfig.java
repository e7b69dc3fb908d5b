/*
 * Turns a parsed Appodeal entity into a fixed config. The enable flag is copied, while the unit
 * key and the security token pass through Functions.desencriptarChorizo with
 * Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.AppodealEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class AppodealConfig {

    private boolean isEnable = false;
    private String key = "";
    private String securityToken = "";

    private AppodealConfig() {
    }

    /**
     * With a null entity the result stays disabled, with an empty key and an empty token.
     */
    public static AppodealConfig newInstance(AppodealEntity appodealEntity) {
        AppodealConfig appodealConfig = new AppodealConfig();
        if (appodealEntity != null) {
            appodealConfig.isEnable = appodealEntity.isEnable();
            appodealConfig.key = Functions.desencriptarChorizo(appodealEntity.getUnitKey(), Config.config_private_key_chorizo);
            appodealConfig.securityToken = Functions.desencriptarChorizo(appodealEntity.getSecurityToken(), Config.config_private_key_chorizo);
        }
        return appodealConfig;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }

    public String getSecurityToken() {
        return securityToken;
    }
    
}
