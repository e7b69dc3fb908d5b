/*
 * Pager page types with their tab positions; getType maps a position back to its type and falls
 * back to LIVE for any unmatched id, for example 7 or -1.
 */
package com.fennenex.core.livematch;

enum LiveMatchViewPagerType {

    LIVE(0),
    SUMMARY(1),
    LINE_UP(2),
    RANKING(3);

    private final int value;

    LiveMatchViewPagerType(int value) {
        this.value = value;
    }

    public static LiveMatchViewPagerType getType(int typeId) {
        for (LiveMatchViewPagerType type : values()) {
            boolean areEquals = type.getId() == typeId;
            if (areEquals)
                return type;
        }

        return LIVE;
    }

    public int getId() {
        return value;
    }

}
