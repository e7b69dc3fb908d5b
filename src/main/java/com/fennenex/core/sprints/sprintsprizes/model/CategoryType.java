/*
 * Defines ranks A to F, each optionally with a plus, and an UNKNOWN fallback, each carrying a
 * short text id. The SerializedName annotations let Gson read "A+" and similar strings as these
 * constants; UNKNOWN has none, so Gson matches it by its constant name.
 */
package com.fennenex.core.sprints.sprintsprizes.model;

import com.google.gson.annotations.SerializedName;

public enum CategoryType {
    UNKNOWN("-"),
    @SerializedName("A+") A_PLUS("A+"),
    @SerializedName("A") A("A"),
    @SerializedName("B+") B_PLUS("B+"),
    @SerializedName("B") B("B"),
    @SerializedName("C+") C_PLUS("C+"),
    @SerializedName("C") C("C"),
    @SerializedName("D+") D_PLUS("D+"),
    @SerializedName("D") D("D"),
    @SerializedName("E+") E_PLUS("E+"),
    @SerializedName("E") E("E"),
    @SerializedName("F+") F_PLUS("F+"),
    @SerializedName("F") F("F");

    private final String value;

    CategoryType(String s) {
        value = s;
    }

    /**
     * Compares ids in declaration order and returns the first match. For example, "B+" gives
     * B_PLUS, while an unmatched value such as "G", or null, gives UNKNOWN.
     */
    public static CategoryType getCategoryType(String id) {
        for (CategoryType categoryType : CategoryType.values()) {
            if (categoryType.getId().equals(id)) return categoryType;
        }
        return CategoryType.UNKNOWN;
    }

    public String getId(){
        return value;
    }

}
