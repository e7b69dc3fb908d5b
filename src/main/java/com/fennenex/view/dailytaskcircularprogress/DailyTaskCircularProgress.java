/*
 * Draws a circular progress ring with a centred "current/total" label, and animates it from empty
 * up to the target percentage whenever setProgress is called. setProgress converts the two counts
 * into an integer percentage and builds the label. It then starts a ValueAnimator whose
 * CircleEvaluator receives this view as its ProgressAnimation callback. draw(int) stores each
 * frame's value and requests a redraw. onSizeChanged sizes the ring's bounds, and onDraw paints a
 * full grey track, the green progress arc and, unless hidden, the label.
 */
package com.fennenex.view.dailytaskcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fennenex.core.R;

public class DailyTaskCircularProgress extends View implements CircleEvaluator.ProgressAnimation {

    private final static int ARC_COLOR = Color.parseColor("#5BC894");
    private final static int BACKGROUND_ARC_COLOR = Color.parseColor("#D0D4D6");
    /**
     * Length in milliseconds of the linear sweep started by each setProgress call.
     */
    private static final int ANIMATION_DURATION = 600;

    private Paint backgroundArcpaint;
    private Paint paint;
    private Paint textPaint;
    private RectF rect;

    /**
     * Whole-number percentage, 0 to 100 when currentValue lies between 0 and totalValue; onDraw
     * turns it into a sweep angle.
     */
    private int progress;
    private String label;
    private boolean hasToShowLabel;

    public DailyTaskCircularProgress(Context context) {
        super(context);
        init();
    }

    public DailyTaskCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DailyTaskCircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        hasToShowLabel = true;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ARC_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen._8dp));

        backgroundArcpaint = new Paint();
        backgroundArcpaint.setAntiAlias(true);
        backgroundArcpaint.setStyle(Paint.Style.STROKE);
        backgroundArcpaint.setColor(BACKGROUND_ARC_COLOR);
        backgroundArcpaint.setStrokeWidth(getResources().getDimension(R.dimen._8dp));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen._12sp));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setColor(Color.parseColor("#4A4A4A"));

        // Placeholder only: setProgress below immediately replaces it with "3/15" and starts an
        // animation, so a freshly built view already animates to 20%.
        label = "1/3";
        // Zero-sized until onSizeChanged supplies the real bounds, so any draw before layout
        // paints nothing visible.
        rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

        setProgress(3, 15);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Establece el progreso del círculo.
     *
     * @param currentValue el valor actual, por ej 3
     * @param totalValue   el valor total, por ej 15
     */
    public void setProgress(int currentValue, int totalValue) {
        // Integer arithmetic truncates: (3, 15) gives 300 / 15 = 20, while (1, 3) gives 100 / 3 =
        // 33. A totalValue of 0 throws ArithmeticException.
        label = String.format("%s/%s", currentValue, totalValue);
        this.progress = (currentValue * 100) / totalValue;
        // The animator starts at 0, so every call redraws the ring from empty rather than from the
        // previous progress.
        Object o = ValueAnimator.ofObject(new CircleEvaluator((this)), 0F, progress);

        ValueAnimator valueAnimator = (ValueAnimator) o;
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A sweep of -360 degrees paints the whole circle as the grey track beneath the progress
        // arc.
        canvas.drawArc(rect, -90f, -360f, false, backgroundArcpaint);
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise by the current
        // percentage.
        canvas.drawArc(rect, -90f, getProgressInGrades(), false, paint);
        if (hasToShowLabel) {
            int xPos = canvas.getWidth() / 2;
            // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down until the glyphs sit centred. For example, ascent -11 and descent 3 give 200 /
            // 2 + 4 = 104 on a 200 px canvas.
            int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
            canvas.drawText(label, xPos, yPos, textPaint);
        }
    }

    public float getProgressInGrades() {
        // Maps percent to degrees: 20% gives 72 degrees and 100% gives 360.
        return progress * 3.6F;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both left and top insets are 8% of the width. On a 200x200 view the bounds become (16,
        // 16, 184, 184), which leaves room for the 8dp stroke.
        int height = (int) (w * 0.08F);
        int width = (int) (w * .08F);
        rect = new RectF(height, width, (int) (w - w * .08F), (int) (h - (h * .08F)));
    }

    @Override
    public void draw(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Permanent for this instance; no method here turns the label back on.
     */
    public void hideLabel() {
        hasToShowLabel = false;
        invalidate();
    }
}
