/*
 * Turns a parsed Tapjoy entity into a fixed config holding an enable flag and a key. The key
 * passes through Functions.desencriptarChorizo with Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.TapjoyEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class TapjoyConfig {

    private boolean isEnable = false;
    private String key = "";

    private TapjoyConfig() {
    }

    public static TapjoyConfig newInstance(TapjoyEntity tapjoyEntity) {
        TapjoyConfig tapjoyConfig = new TapjoyConfig();
        if (tapjoyEntity != null) {
            // Only an int value of 1 enables Tapjoy.
            tapjoyConfig.isEnable = tapjoyEntity.getIsEnable() == 1;
            tapjoyConfig.key = Functions.desencriptarChorizo(tapjoyEntity.getKey(), Config.config_private_key_chorizo);
        }
        return tapjoyConfig;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }

}
