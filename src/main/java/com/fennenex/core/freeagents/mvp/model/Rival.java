/*
 * Data holder for a rival, filled through setters for its id, server, name and franchise id; the
 * name is the only value it exposes for reading.
 */
package com.fennenex.core.freeagents.mvp.model;

public class Rival {
    private int id;
    private String server;
    private String name;
    private int franchiseId;

    public void setId(int id) {
        this.id = id;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFranchiseId(int franchiseId) {
        this.franchiseId = franchiseId;
    }
}
