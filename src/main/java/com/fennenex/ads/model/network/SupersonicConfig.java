/*
 * Turns a parsed Supersonic entity into a fixed config holding an enable flag and a key. The key
 * passes through Functions.desencriptarChorizo with Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.SupersonicEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class SupersonicConfig {

    private boolean isEnable = false;
    private String key = "";

    private SupersonicConfig() {
    }

    public static SupersonicConfig newInstance(SupersonicEntity supersonicEntity) {
        SupersonicConfig supersonicConfig = new SupersonicConfig();
        if (supersonicEntity != null) {
            // The entity's flag is an int, and only 1 counts as enabled.
            supersonicConfig.isEnable = supersonicEntity.isEnable() == 1;
            supersonicConfig.key = Functions.desencriptarChorizo(supersonicEntity.getKey(), Config.config_private_key_chorizo);
        }
        return supersonicConfig;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }

}
