/*
 * Plain data holder for one free-agents feed entry: a timer, a numeric type, an amount, a player
 * name and the Rival involved. It has only getters and setters, so what type and the timer units
 * mean is set by the code that fills and reads it.
 */
package com.fennenex.core.freeagents.mvp.model;

public class Feed {
    private int timer;
    private int type;
    private int amount;
    private String playerName;
    private Rival rival;

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public Rival getRival() {
        return rival;
    }

    public void setRival(Rival rival) {
        this.rival = rival;
    }
}
