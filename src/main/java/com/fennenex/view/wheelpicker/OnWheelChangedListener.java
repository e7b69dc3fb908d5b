/*
 * Called by WheelView each time its rounded current index changes, with the old and the new index.
 */
package com.fennenex.view.wheelpicker;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
