/*
 * Serializable job area that pairs a fixed id and bonus, set at construction, with a mutable name,
 * drawable resource id and selection flag.
 */
package com.fennenex.core.jobs.jobselector.model;

import java.io.Serializable;

public class JobArea implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private BonusData bonus;
    private String name;
    private int drawableId;
    private boolean selected;

    /**
     * id and bonus have no setters, so they keep their constructed values; name stays null and
     * drawableId stays zero until they are set.
     */
    public JobArea(int id, BonusData bonus){
        this.id = id;
        this.bonus = bonus;
    }

    public int getId() {
        return id;
    }

    public BonusData getBonus() {
        return bonus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
