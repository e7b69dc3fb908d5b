/*
 * Play-match kinds, each tied to the string sent as the request's "op" value.
 */
package com.fennenex.core.matches.model;

public enum PlayMatchType {
    PLAY_MATCH("playMatch"),
    PLAY_MATCH_TUTORIAL("Tutorial");

    private final String value;

    PlayMatchType(String value) {
        this.value = value;
    }

    /**
     * Unmatched ids, null included, fall back to PLAY_MATCH, because equals(null) is false.
     */
    public static PlayMatchType getPlayMatchType(String statusTypeId) {
        for (PlayMatchType type : PlayMatchType.values()) {
            boolean areEquals = type.getId().equals(statusTypeId);
            if (areEquals) {
                return type;
            }
        }

        return PLAY_MATCH;
    }

    public String getId() {
        return value;
    }
}
