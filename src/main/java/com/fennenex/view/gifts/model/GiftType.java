/*
 * Maps numeric gift type ids to enum constants, both through Gson's serialized names when parsing
 * JSON and through getGiftType for raw ints.
 */
package com.fennenex.view.gifts.model;

import com.google.gson.annotations.SerializedName;

public enum GiftType
{
    @SerializedName("-1") UNKNOWN(-1),
    @SerializedName("1") COINS(1),
    @SerializedName("2") CASH(2),
    @SerializedName("4") EQUIPMENT(4),
    @SerializedName("8") REAL_GIFT(8),
    @SerializedName("9") PLAYER(9),
    @SerializedName("10") LICENSE(10),
    @SerializedName("11") RANDOM_PLAYER(11);

    private final int value;

    GiftType(int value)
    {
        this.value = value;
    }

    /**
     * Searches all constants in order, and any id with no match, such as 3, yields UNKNOWN rather
     * than null.
     */
    public static GiftType getGiftType(int giftTypeId)
    {
        for (GiftType type: GiftType.values())
        {
            if (type.getId() == giftTypeId)
            {
                return type;
            }
        }

        return GiftType.UNKNOWN;
    }

    public int getId()
    {
        return value;
    }
}
