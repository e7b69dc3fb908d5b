/*
 * Server response whose social key is parsed into a SocialEntity; the getter returns null if the
 * reply lacks that key.
 */
package com.fennenex.core.fans.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansEntity extends ServerResponse {

    @Expose
    @SerializedName("social")
    private SocialEntity socialEntity;

    public SocialEntity getSocialEntity() {
        return socialEntity;
    }
}
