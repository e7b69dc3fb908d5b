/*
 * Server response wrapper that Gson fills from its social key with the HelpsSocial data of the
 * helps section.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpsSocialEntity extends ServerResponse {

    @Expose
    @SerializedName("social")
    private HelpsSocial helpsSocial;

    public HelpsSocial getHelpsSocial() {
        return helpsSocial;
    }
}
