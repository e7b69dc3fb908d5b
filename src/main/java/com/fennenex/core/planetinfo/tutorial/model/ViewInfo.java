/*
 * Serializable holder of a location and a Bitmap, which is wrapped in a SerialBitmap.
 */
package com.fennenex.core.planetinfo.tutorial.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ViewInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int[] location = new int[2];
    private SerialBitmap bitmap;

    /**
     * Returns the array itself, so callers can fill both coordinates in place.
     */
    public int[] getLocation() {
        return location;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = new SerialBitmap(bitmap);
    }

    /**
     * setBitmap must be called first; otherwise bitmap is null and this throws
     * NullPointerException.
     */
    public Bitmap obtainBitmap() {
        return bitmap.obtainBitmap();
    }
}
