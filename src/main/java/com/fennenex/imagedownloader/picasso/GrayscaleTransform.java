/*
 * Picasso transformation that redraws a bitmap through a zero-saturation colour matrix into a new
 * ARGB_8888 bitmap of the same size. It recycles the input and uses the cache key "grayscale".
 */
package com.fennenex.imagedownloader.picasso;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class GrayscaleTransform implements Transformation {
	private final Picasso picasso;

	public GrayscaleTransform(Picasso picasso) {
		this.picasso = picasso;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		ColorMatrix saturation = new ColorMatrix();
		// Saturation 0 turns each pixel into a weighted luminance value, so red, green and blue
		// come out equal while alpha is kept.
		saturation.setSaturation(0f);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(saturation));
		canvas.drawBitmap(source, 0, 0, paint);
		// The source can be recycled here because the result is a separate bitmap; Picasso expects
		// a transformation that returns a new bitmap to recycle its input.
		source.recycle();
		return result;
	}

	@Override
	public String key() {
		return "grayscale";
	}
}
