/*
 * Draws a horizontal bar whose filled width and color follow an integer progress value, normally 0
 * to 100. setProgress starts a ValueAnimator from the value reached so far to the new target. Each
 * animation frame goes to onAnimationUpdate, which stores the interpolated value in progress,
 * blends currentBarColor and asks for a redraw. onDraw then reads those two fields to paint a
 * white background and the filled part on top of it.
 */
package com.fennenex.core.league.tacticsdetails.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.compat.Compatibility;

import java.util.Random;

public class TacticProgressBar extends View implements ValueAnimator.AnimatorUpdateListener {

    // Constants --------------------------------------------------------------------------
    private static final int            ANIM_DURATION = 300;
    /**
     * COLOR_MIN is the bar color at progress 0, COLOR_NORMAL at 50 and COLOR_HIGH at 100, with
     * linear blending in between.
     */
    private static final int            COLOR_MIN = 0xFFD91A41;
    private static final int            COLOR_NORMAL = 0xFFF5BB53;
    private static final int            COLOR_HIGH = 0xFF19CB8D;

    // Member Variables -------------------------------------------------------------------
    private Paint                       paint;
    private Paint                       paintBackground;
    /**
     * Recomputed on every animation frame and copied into paint in onDraw; it starts at COLOR_MIN
     * to match the initial progress of 0.
     */
    private int                         currentBarColor;
    /**
     * Holds the last animated value, not the target passed to setProgress; calculateProgressWidth
     * clamps it when turning it into a width.
     */
    private int                         progress;
    /**
     * A single animator is reused for every setProgress call, with a duration of 300 milliseconds.
     */
    private ValueAnimator               valueAnimator;

    private ArgbEvaluator               argbEvaluator;

    // Lifecycle ---------------------------------------------------------------------------

    public TacticProgressBar(Context context) {
        super(context);
        // Every constructor calls init, so the paints and the animator exist before setProgress or
        // onDraw can run.
        init();
    }

    public TacticProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TacticProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // Private methods ---------------------------------------------------------------------

    private void init() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(TacticProgressBar.COLOR_MIN);

        this.paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintBackground.setColor(Color.WHITE);

        this.currentBarColor = TacticProgressBar.COLOR_MIN;

        this.argbEvaluator = new ArgbEvaluator();
        this.valueAnimator = new ValueAnimator();
        // Registering this view as the listener routes each animation frame through
        // onAnimationUpdate.
        this.valueAnimator.addUpdateListener(this);
        this.valueAnimator.setDuration(ANIM_DURATION);

        // In the layout editor, show a sample progress
        if (isInEditMode()) {
            // isInEditMode is true only in the layout preview, so the sample value of 25 never
            // appears at runtime.
            setProgress(25);
        }

        if (Compatibility.debuggable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nextInt(100) returns 0 to 99, so adding 1 gives the range 1 to 100.
                    setProgress(new Random().nextInt(100) + 1); // Random between 1 and 100 included
                }
            });
        }
    }


    // Public methods ----------------------------------------------------------------------

    public void setProgress(int progress) {
        // The start value is the progress reached so far, so a call made in the middle of an
        // animation continues from the width already drawn instead of jumping.
        this.valueAnimator.setIntValues(this.progress, progress);
        this.valueAnimator.start();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
    // Draw background
        canvas.drawRect(0, 0,
                canvas.getWidth(),
                canvas.getHeight(),
                paintBackground);

    // Draw progress bar
        float progressWidth = calculateProgressWidth(progress, canvas.getWidth());
        // The paint color is set on every draw because currentBarColor changes between frames.
        paint.setColor(currentBarColor);
        canvas.drawRect(0, 0, progressWidth, canvas.getHeight(), paint);
    }

    private float calculateProgressWidth(int progress, int width) {
        // Zero or negative progress, or a zero width, draws nothing; progress of 100 or more fills
        // the whole width.
        if (progress > 0 && width != 0) {
            if (progress >= 100) {
                return width;
            }

            // Dividing by 100f keeps the fraction: a width of 400 at progress 25 gives 100.0, and
            // a width of 333 at 50 gives 166.5 instead of a truncated 166.
            return width * progress / 100f;
        }

        return 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an Integer because the animator was set up with setIntValues.
        progress = (int) animation.getAnimatedValue();
        float fraction = ((float) progress / 100);

        // The color scale is split into two halves. Progress 25 gives a fraction of 0.25, times 2
        // is 0.5, which is halfway from COLOR_MIN to COLOR_NORMAL. Progress 75 gives (0.75 - 0.5)
        // * 2 = 0.5, halfway from COLOR_NORMAL to COLOR_HIGH.
        if (fraction <= 0.5f) {
            currentBarColor = (int) argbEvaluator.evaluate(fraction * 2, COLOR_MIN, COLOR_NORMAL);
        } else {
            currentBarColor = (int) argbEvaluator.evaluate(((fraction - 0.5f) * 2), COLOR_NORMAL, COLOR_HIGH);
        }

        // Triggers onDraw with the new progress and color.
        invalidate();
    }
}
