/*
 * Bonus data for equipment that adds a position, an equipment type, a match count and a team value
 * to BonusData.
 */
package com.fennenex.core.jobs.jobselector.model;

import com.fennenex.data.footballer.PositionType;

public class Equipment extends BonusData {
    /**
     * serialVersionUID fixes the serialized form; change it only when the field layout becomes
     * incompatible with data already stored.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The position uses the shared PositionType from footballer data.
     */
    private PositionType position;
    private int equipmentType;
    private int matchesCount;
    private int teamValue;

    public PositionType getPosition() {
        return position;
    }

    public void setPosition(PositionType position) {
        this.position = position;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public int getMatchesCount() {
        return matchesCount;
    }

    public void setMatchesCount(int matchesCount) {
        this.matchesCount = matchesCount;
    }

    public int getTeamValue() {
        return teamValue;
    }

    public void setTeamValue(int teamValue) {
        this.teamValue = teamValue;
    }
}
