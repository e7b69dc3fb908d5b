package com.fennenex.imagedownloader.universalimageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class GrayScaleBitmapDisplayer implements BitmapDisplayer {

    private int grayLevel;

    /**
     * Constructor
     *
     * @param grayLevel The level of the mGrayscale transformation. It is a value
     *                  between 0 and 1.
     *                  <p/>
     *                  <ul>
     *                  <li>When level = 0, the bitmap becomes black and white</li>
     *                  <li>When level = 1, the mGrayscale will not be applied at all.</li>
     *                  </ul>
     */
    public GrayScaleBitmapDisplayer(int grayLevel ) {
        this.grayLevel = grayLevel;
    }

    private Bitmap colorBitmapToGrayScale( Bitmap colorBitmap ) {

        Bitmap grayScaleBitmap = Bitmap.createBitmap(colorBitmap.getWidth(), colorBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas( grayScaleBitmap );
        Paint p = new Paint();

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation( grayLevel );

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter( cm );
        p.setColorFilter( filter );

        c.drawBitmap(colorBitmap, 0, 0, p);

        return grayScaleBitmap;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageView, LoadedFrom loadedFrom) {

        Bitmap grayBitmap = colorBitmapToGrayScale(bitmap);
        imageView.setImageBitmap(grayBitmap);
    }
}
