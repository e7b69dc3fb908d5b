/*
 * Plain mutable holder for one selectable row, used for both leagues and teams: an id, a display
 * name and a flag or shield image address.
 */
package com.fennenex.core.leagueselector.model;

public class LeagueSelectorItem {
    private int id;
    private String name;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
