/*
 * The two free-agent listing modes, each carrying the numeric id that LoadFreeAgentsImpl sends as
 * type.
 */
package com.fennenex.core.freeagents.mvp.model;

public enum FreeAgentsType {
    AUCTION(0),
    DIRECT_BUY(1);

    private final int id;

    FreeAgentsType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
