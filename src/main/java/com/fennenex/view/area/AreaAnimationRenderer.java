/*
 * Plays a fixed sequence of drawables chosen by resource name. A 4.5 s linear ValueAnimator runs
 * an integer from 0 to 136, and on each step its evaluator builds the name "comp_promocionar" plus
 * a three-digit index, resolves that name to an id and marks the cached bitmap stale. When
 * updateState runs, it loads the bitmap for the current id once, and drawCurrentBitmap paints it
 * with the inherited matrix and paint. One outside listener receives the animator's events, and on
 * end or cancel the bitmap is dropped so that nothing is drawn.
 */
package com.fennenex.view.area;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.fennenex.view.animationrenderer.AnimationRenderer;

public class AreaAnimationRenderer extends AnimationRenderer {

    private ValueAnimator valueAnimator;
    private Animator.AnimatorListener listener;

    private Bitmap currentBitmap;
    private int currentResourceId;
    /**
     * False after every evaluator step and true once updateState has loaded currentBitmap for
     * currentResourceId, so the drawable is fetched only once while the id stays the same.
     */
    private boolean isBitmapCached;

    public AreaAnimationRenderer(Context context) {
        super(context);
        init();
    }

    public AreaAnimationRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaAnimationRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void init() {
        super.init();
        isBitmapCached = false;
    }

    @Override
    protected void drawCurrentBitmap(Canvas canvas) {
        if(currentBitmap != null) canvas.drawBitmap(currentBitmap, matrix, paint);
    }

    @Override
    protected void updateState(double interpolator) {
        super.updateState(interpolator);
        // An id of 0 means either that no step has run yet or that getIdentifier found no drawable
        // with that name; nothing is loaded then, and the previous bitmap stays.
        if(currentResourceId != 0 && !isBitmapCached) {
            Drawable drawable = getResources().getDrawable(currentResourceId);
            // Each frame drawable is assumed to be a BitmapDrawable; any other kind makes this
            // cast throw.
            currentBitmap = ((BitmapDrawable) drawable).getBitmap();
            isBitmapCached = true;
        }
    }

    /**
     * Only one listener is held, and a second call replaces the first.
     */
    public void addAnimatorListener(Animator.AnimatorListener listener){
        this.listener = listener;
    }

    public void startAnimation(){
        // Cancelling a still-running animator fires its onAnimationCancel, which clears the bitmap
        // and passes the cancel on to the listener before the new animator starts again from 0.
        if(valueAnimator != null) valueAnimator.cancel();
        valueAnimator = getAreaValueAnimator();
        valueAnimator.start();
    }

    private ValueAnimator getAreaValueAnimator() {
        // The range 0 to 136 holds 137 frame values. Over 4500 ms with linear timing, each value
        // lasts about 33 ms (4500 / 136).
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new AreaEvaluator(), 0, 136);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(4500);
        valueAnimator.addListener(geValueAnimatorListener());
        return valueAnimator;
    }

    private Animator.AnimatorListener geValueAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // drawCurrentBitmap draws nothing while this is null.
                currentBitmap = null;
                if(listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                currentBitmap = null;
                if(listener != null) listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if(listener != null) listener.onAnimationRepeat(animation);
            }
        };
    }

    private class AreaEvaluator extends IntEvaluator {

        /**
         * Read once when the evaluator is created and reused for every getIdentifier lookup.
         */
        private String packageName = getContext().getPackageName();

        @Override
        @NonNull
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // IntEvaluator truncates start + fraction * (end - start), so at fraction 0.5 this
            // gives 68 and the name comp_promocionar068.
            int value = super.evaluate(fraction, startValue, endValue);
            String index = getIndexFormatted(value);
            String resourceIdRaw = "comp_promocionar" + index;
            currentResourceId = getResources().getIdentifier(resourceIdRaw, "drawable", packageName);
            // Every step forces a reload in updateState, even when the value equals the previous
            // one.
            isBitmapCached = false;
            return value;
        }

        /**
         * Left-pads the number with zeros to three digits: 7 becomes 007 and 68 becomes 068, while
         * 136 has three digits and stays unchanged.
         */
        private String getIndexFormatted(int index){
            String formatted = "";
            int size = (index + "").length();
            for(int i = size; i < 3; i++) formatted += "0";
            return formatted + index;
        }
    }
}
