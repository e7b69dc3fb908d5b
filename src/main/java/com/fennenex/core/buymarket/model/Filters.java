/*
 * Mutable market search criteria, starting as league -1, position ALL and an empty name until a
 * setter replaces them.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.data.footballer.PositionType;

public class Filters {
    /**
     * No setter checks its input: any league id is accepted, and position and name also accept
     * null.
     */
    private int leagueId = -1;
    private PositionType positionType = PositionType.ALL;
    private String name = "";

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
