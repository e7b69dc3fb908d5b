/*
 * Maps the numeric request kinds 1 and 2 to constants, both for Gson through @SerializedName and
 * for int lookups through getHelpEntityType.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum HelpEntityType
{
    /**
     * Fallback that getHelpEntityType returns for any id it does not match, for example 3. It has
     * no serialized name of its own.
     */
    UNKNOWN(-1),

    @Expose
    @SerializedName("1")
    REQUEST(1),

    @Expose
    @SerializedName("2")
    DELIVERY(2);

    private final int value;

    HelpEntityType(int value){
        this.value = value;
    }

    public int getId(){
        return this.value;
    }

    public static HelpEntityType getHelpEntityType(int helpEntityTypeId)
    {
        for(HelpEntityType helpEntityType: HelpEntityType.values()){

            if(helpEntityType.getId() == helpEntityTypeId)
                return helpEntityType;
        }

        return UNKNOWN;
    }
}
