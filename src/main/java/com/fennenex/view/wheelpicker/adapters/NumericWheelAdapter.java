/*
 * Maps item indexes to consecutive integers starting at minValue and formats them for display;
 * WheelView reads the count, text, colour and size from it. An index and its value convert both
 * ways by adding or subtracting minValue.
 */
package com.fennenex.view.wheelpicker.adapters;

import android.content.Context;
import android.graphics.Color;

// Valores enteros de minValue a maxValue para una WheelView, escritos con format
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private int textColor = Color.BLACK;
    private int textSize = 24;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * The range is inclusive, so 0 to 59 gives 60 items; a max below the min gives 0 rather than a
     * negative count.
     */
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /**
     * There is no range check: any index maps to a value, so index 5 with a min of 10 gives 15.
     */
    public int getItemValue(int index) {
        return minValue + index;
    }

    public int getItemIndex(int value) {
        return value - minValue;
    }

    public CharSequence getItemText(int index) {
        int value = getItemValue(index);
        // With a format such as "%02d", 5 becomes "05"; without one it is plain decimal.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
