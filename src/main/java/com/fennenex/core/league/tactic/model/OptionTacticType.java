/*
 * Lists the ten tactic options, each with a string id used both as its Gson name and for lookup in
 * getType.
 */
package com.fennenex.core.league.tactic.model;

import com.google.gson.annotations.SerializedName;

public enum OptionTacticType
{
    /**
     * Each SerializedName matches the constructor value, so JSON names and getId agree.
     */
    @SerializedName("attack")
    ATTACK("attack"),
    @SerializedName("pass")
    PASS("pass"),
    @SerializedName("counterattack")
    COUNTERATTACK("counterattack"),
    @SerializedName("star")
    STAR("star"),
    @SerializedName("lines_distances")
    LINES_DISTANCES("lines_distances"),
    @SerializedName("marking")
    MARKING("marking"),
    @SerializedName("tackle")
    TACKLE("tackle"),
    @SerializedName("offside")
    OFFSIDE("offside"),
    @SerializedName("star_defense")
    STAR_DEFENSE("star_defense"),
    @SerializedName("pressure")
    PRESSURE("pressure");

    private final String value;

    OptionTacticType(String value)
    {
        this.value = value;
    }

    /**
     * Linear search over values(); an unknown id, or null, returns ATTACK rather than failing,
     * since equals is called on the constant's id.
     */
    public static OptionTacticType getType(String id)
    {
        for (OptionTacticType optionTacticType : values())
            if ((optionTacticType.getId().equals(id)))
                return optionTacticType;

        return OptionTacticType.ATTACK;
    }

    public String getId()
    {
        return value;
    }
}
