/*
 * Turns a parsed Chartboost entity into a fixed config holding an enable flag, an app id and an
 * app signature. Both strings pass through Functions.desencriptarChorizo with
 * Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.ChartboostEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class ChartboostConfig {

    private boolean isEnable = false;
    private String appId = "";
    private String appSignature = "";

    private ChartboostConfig() {
    }

    /**
     * A null entity leaves the field defaults: isEnable is false and both strings are empty.
     */
    public static ChartboostConfig newInstance(ChartboostEntity chartboostEntity) {
        ChartboostConfig chartboostConfig = new ChartboostConfig();
        if (chartboostEntity != null) {
            chartboostConfig.isEnable = chartboostEntity.isEnable();
            chartboostConfig.appId = Functions.desencriptarChorizo(chartboostEntity.getAppId(), Config.config_private_key_chorizo);
            chartboostConfig.appSignature = Functions.desencriptarChorizo(chartboostEntity.getAppSignature(), Config.config_private_key_chorizo);
        }
        return chartboostConfig;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }
    
}
