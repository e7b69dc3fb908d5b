/*
 * Carries four two-element int arrays, one for each counter animation on the old and normal stats,
 * where index 0 is the start value and index 1 the end value.
 */
package com.fennenex.core.footballerplanetup.model;

public class AnimationValues {
    /**
     * Each array defaults to {0, 0}; setters store the caller's array itself, so later writes to
     * that array show through.
     */
    private int[] oldPlayerValue = new int[2];
    private int[] oldLevel = new int[2];
    private int[] normalPlayerValue = new int[2];
    private int[] normalLevel = new int[2];

    public int[] getOldPlayerValue() {
        return oldPlayerValue;
    }

    public void setOldPlayerValue(int[] oldPlayerValue) {
        this.oldPlayerValue = oldPlayerValue;
    }

    public int[] getOldLevel() {
        return oldLevel;
    }

    public void setOldLevel(int[] level) {
        this.oldLevel = level;
    }

    public int[] getNormalPlayerValue() {
        return normalPlayerValue;
    }

    public void setNormalPlayerValue(int[] normalPlayerValue) {
        this.normalPlayerValue = normalPlayerValue;
    }

    public int[] getNormalLevel() {
        return normalLevel;
    }

    public void setNormalLevel(int[] normalLevel) {
        this.normalLevel = normalLevel;
    }
}
