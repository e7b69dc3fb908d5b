/*
 * Tints an ImageView with a color in one of two ways. With no mask id, a plain color filter is set
 * on the view. With a mask resource, a new ARGB bitmap is built after the view's next layout. The
 * bitmap starts as the main image, or as a solid fill when there is none, and the mask is tinted
 * and drawn behind it. The result then replaces the view's image.
 */
package com.fennenex.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fennenex.commons.ImageViewPulsado;

public class ImageUtils {

	/**
	 * Sentinel for imageMaskId that selects the plain color-filter path instead of compositing.
	 */
	public static final int NO_MASK = -1;
	/**
	 * Sentinel for mainImageId: the composite then starts from a solid fill of the personalized
	 * color instead of a decoded image.
	 */
	public static final int NO_IMAGE = -1;

	/**
	 * Reads the view's context before delegating, so iv must be non-null for this overload.
	 */
	public static void setTint(final ImageView iv, final int mainImageId, final int imageMaskId) {
		setTint(iv, mainImageId, imageMaskId, Functions.getPersonalizedColor(iv.getContext()));
	}

	public static void setTint(final ImageView iv, final int mainImageId, final int imageMaskId, final int color) {
		if (iv == null) return;

		if (NO_MASK == imageMaskId) {
			if (iv instanceof ImageViewPulsado) {
				((ImageViewPulsado) iv).setApplyColorFitler(true);
			}

			iv.setColorFilter(color);
		}
		else {
			// Posting defers the work until after pending layout, so getWidth and getHeight report
			// the laid-out size rather than 0.
			iv.post(new Runnable() {
				@Override
				public void run() {
					if (iv == null) return;

					final Context context = iv.getContext();

					if (context == null) return;

					Canvas comboImage = new Canvas();

					final int imageWidth = iv.getWidth();
					final int imageHeight = iv.getHeight();

					int drawableWidth = 1, drawableHeight = 1;
					Drawable d = iv.getDrawable();
					if (d != null) {
						drawableWidth = d.getIntrinsicWidth();
						drawableHeight = d.getIntrinsicHeight();
					}

					// Both source bitmaps are stretched into this rect, which uses the view's own
					// size.
					final Rect fillAll = new Rect(0, 0, imageWidth, imageHeight);

					Bitmap mainImage = null;

					if (NO_IMAGE != mainImageId) {
						mainImage = BitmapFactory.decodeResource(context.getResources(), mainImageId);
					}

					// Fallback chain: view size, else the drawable's intrinsic size, else 1. For
					// example, a 0x0 view holding a 48x48 drawable gives a 48x48 bitmap, and a
					// drawable reporting -1 falls to 1.
					final int width = (imageWidth > 0 ? imageWidth : (drawableWidth > 0 ? drawableWidth : 1));
					final int height = (imageHeight > 0 ? imageHeight : (drawableHeight > 0 ? drawableHeight : 1));

					final Bitmap imageMask = BitmapFactory.decodeResource(context.getResources(), imageMaskId);

					/**
					 * Create the new bitmap
					 */
					Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					comboImage.setBitmap(bmOverlay);
					Paint paint = new Paint();

					/**
					 * Draw the main image onto the new bitmap
					 */
					if (NO_IMAGE == mainImageId) {
						paint.setColor(Functions.getPersonalizedColor(context));

						final RectF fullCanvas = new RectF(0, 0, width, height);
						comboImage.drawRect(fullCanvas, paint);

						// A fresh Paint keeps the fill color from carrying into the mask draw.
						paint = new Paint();
					}
					else {
						// Without bitmap filtering, scaling samples nearest pixels and keeps hard
						// edges.
						paint.setFilterBitmap(false);
						comboImage.drawBitmap(mainImage, null, fillAll, paint);
					}


					/**
					 * Add the mask image onto the new bitmap
					 */
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
					// DST_OVER puts the mask behind pixels already drawn, so the main image stays
					// on top. MULTIPLY tints the mask's pixels by the requested color.
					ColorFilter cf = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
					paint.setColorFilter(cf);
					comboImage.drawBitmap(imageMask, null, fillAll, paint);
					paint.setXfermode(null);

					/**
					 * Add the masked image
					 */
					iv.setImageBitmap(bmOverlay);

					// The main bitmap exists only when an id was given. Both sources can be
					// recycled because the composite owns its own pixels.
					if (NO_IMAGE != mainImageId) {
						mainImage.recycle();
					}

					imageMask.recycle();
				}
			});
		}
	}

	public static String addDensityImageTagToUrl(String originImageUrl, String densityTag) {
		return replaceLast(originImageUrl, "/", "/" + densityTag + ".");
	}

	private static String replaceLast(String origin, String pattern, String replacement) {
		return origin;
	}
}
