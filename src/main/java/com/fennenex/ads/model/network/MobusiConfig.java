/*
 * Turns a parsed Mobusi entity into a fixed config: an enable flag, plus a unit key and a security
 * token that each pass through Functions.desencriptarChorizo with
 * Config.config_private_key_chorizo.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.MobusiEntity;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

public class MobusiConfig {

    private boolean isEnable = false;
    private String key = "";
    private String securityToken = "";

    private MobusiConfig() {
    }

    
    /**
     * A null input keeps the defaults: disabled, with an empty key and an empty token.
     */
    public static MobusiConfig newInstance(MobusiEntity mobusiEntity) {
        MobusiConfig mobusiConfig = new MobusiConfig();
        if (mobusiEntity != null) {
            mobusiConfig.isEnable = mobusiEntity.isEnable();
            mobusiConfig.key = Functions.desencriptarChorizo(mobusiEntity.getUnitKey(), Config.config_private_key_chorizo);
            mobusiConfig.securityToken = Functions.desencriptarChorizo(mobusiEntity.getSecurityToken(), Config.config_private_key_chorizo);
        }
        return mobusiConfig;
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
