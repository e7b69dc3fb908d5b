/*
 * Display values for one bar of a player's history graph: fill height and colour, a total, two
 * match labels and the match's raw JSON. Everything except fillColor and lastItem is fixed at
 * construction.
 */
package com.fennenex.data.fichajugador;

import org.json.JSONObject;

public class PlayerHistoryGraphItem {
    /**
     * Stored as given with no range check, so the caller decides its scale.
     */
    private float fillHeight;
    private int fillColor;
    private int total;
    private String matchTeams;
    private String matchResult;
    private JSONObject matchJsonInfo;
    /**
     * Not a constructor argument, so it stays false until setLastItem marks the item.
     */
    private boolean lastItem;

    public PlayerHistoryGraphItem(float fillHeight, int fillColor, int total, String matchTeams, String matchResult, JSONObject matchJsonInfo) {
        this.fillHeight = fillHeight;
        this.fillColor = fillColor;
        this.total = total;
        this.matchTeams = matchTeams;
        this.matchResult = matchResult;
        this.matchJsonInfo = matchJsonInfo;
    }

    public float getFillHeight() {
        return fillHeight;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getTotal() {
        return total;
    }

    public String getMatchTeams() {
        return matchTeams;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public JSONObject getMatchJsonInfo() {
        return matchJsonInfo;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
