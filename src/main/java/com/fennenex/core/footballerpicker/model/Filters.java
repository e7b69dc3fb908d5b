/*
 * Records, for each position type, whether footballers of that position are shown; every position
 * starts enabled.
 */
package com.fennenex.core.footballerpicker.model;

import com.fennenex.data.footballer.PositionType;

import java.util.HashMap;
import java.util.Map;

public class Filters {
    private Map<PositionType, Boolean> filters = new HashMap<>();

    public Filters() {
        for (PositionType positionType : PositionType.values()) {
            filters.put(positionType, true);
        }
    }

    public boolean isEnable(PositionType positionType) {
        // The constructor stores an entry for every enum value, so this unboxing works for any
        // non-null position type.
        return filters.get(positionType);
    }

    public void setFilter(PositionType positionType, boolean isEnable) {
        filters.put(positionType, isEnable);
    }
}
