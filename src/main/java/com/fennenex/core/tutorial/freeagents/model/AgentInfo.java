/*
 * Plain mutable holder that pairs a name with a player id through simple accessors; the name
 * starts as null and the id as 0.
 */
package com.fennenex.core.tutorial.freeagents.model;

public class AgentInfo {
    private String name;
    private int playerId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }
}
