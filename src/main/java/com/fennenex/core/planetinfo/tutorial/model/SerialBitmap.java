/*
 * Holds a Bitmap as PNG bytes so it can travel through Java serialization, and decodes a new
 * Bitmap on each obtainBitmap call.
 */
package com.fennenex.core.planetinfo.tutorial.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class SerialBitmap implements Serializable {
    private static final long serialVersionUID = -8700566469024938979L;
    private byte[] bitmapBytes;

    public SerialBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the stored image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        bitmapBytes = stream.toByteArray();
    }

    public Bitmap obtainBitmap() {
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
    }
}
