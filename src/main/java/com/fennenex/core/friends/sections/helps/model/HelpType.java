/*
 * Maps the numeric help kinds 4, 6 and 7 to constants. getHelpType returns UNKNOWN for any other
 * id, and getId also builds the presenter's text key, so ENERGY gives publi_recibido_6.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum HelpType
{
    UNKNOWN(-1),

    @Expose
    @SerializedName("4")
    BOOSTERS(4),

    @Expose
    @SerializedName("6")
    ENERGY(6),

    @Expose
    @SerializedName("7")
    UNLOCK_TOURNAMENT(7);

    private final int value;

    HelpType(int value){
        this.value = value;
    }

    public int getId(){
        return this.value;
    }

    public static HelpType getHelpType(int helpTypeId)
    {
        for(HelpType helpType: HelpType.values()){

            if(helpType.getId() == helpTypeId)
                return helpType;
        }

        return UNKNOWN;
    }
}
