/*
 * Plays a looping globe animation: an animator's evaluator turns each frame number into a drawable
 * resource id, updateState loads that resource's bitmap lazily, and drawCurrentBitmap draws it
 * with the inherited matrix and paint. The evaluator and updateState share currentResourceId and
 * isBitmapCached. The evaluator sets a new id and clears the flag, and the next update decodes the
 * bitmap once and sets the flag again.
 */
package com.fennenex.view.world;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.fennenex.view.animationrenderer.AnimationRenderer;

public class WorldAnimationRenderer extends AnimationRenderer {

    /**
     * Zero means no frame has been resolved yet, or the last name had no matching drawable, since
     * getIdentifier returns 0 in that case.
     */
    private int currentResourceId;
    private Bitmap currentBitmap;
    private ValueAnimator valueAnimator;
    private boolean isBitmapCached;

    public WorldAnimationRenderer(Context context) {
        super(context);
        init();
    }

    public WorldAnimationRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorldAnimationRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void init(){
        super.init();
        isBitmapCached = false;
        startAnimation();
    }

    private void startAnimation() {
        // Cancelling any earlier animator keeps two of them from writing currentResourceId.
        if(valueAnimator != null)
            valueAnimator.cancel();
        valueAnimator = getWorldValueAnimator();
        valueAnimator.start();
    }

    private ValueAnimator getWorldValueAnimator(){
        // Over 4000 ms with a linear interpolator, a fraction of 0.5 gives 1 + 0.5 × 44 = 23,
        // which is globe_sequence23; each number lasts about 91 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new WorldEvaluator(), 1, 45);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(4000);
        valueAnimator.setRepeatMode(ValueAnimator.INFINITE);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return valueAnimator;
    }

    @Override
    protected void updateState(double update){
        super.updateState(update);
        // The bitmap is decoded at most once per resource id, and only after the evaluator has
        // reset the flag.
        if(currentResourceId != 0 && !isBitmapCached) {
            Drawable image = getResources().getDrawable(currentResourceId);
            currentBitmap = ((BitmapDrawable) image).getBitmap();
            isBitmapCached = true;
        }
    }

    @Override
    protected void drawCurrentBitmap(Canvas canvas){
        if(currentBitmap != null)
            canvas.drawBitmap(currentBitmap, matrix, paint);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Cancelling stops further evaluations from changing the resource id once the surface is
        // gone.
        if (valueAnimator != null)
            valueAnimator.cancel();
        return super.onSurfaceTextureDestroyed(surface);
    }

    // Maps the animated frame number to a "globe_sequenceN" drawable resource
    private class WorldEvaluator extends IntEvaluator {
        private String packageName;

        public WorldEvaluator(){
            super();
            packageName = getContext().getPackageName();
        }

        @NonNull
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int value = super.evaluate(fraction, startValue, endValue);
                String index = "" + value;
                String resourceIdRaw = "globe_sequence" + index;
                // An unmatched name yields 0, which updateState skips, so the last loaded bitmap
                // stays on screen.
                currentResourceId = getResources().getIdentifier(resourceIdRaw, "drawable", packageName);
                isBitmapCached = false;
                return value;
            }
        }
}
