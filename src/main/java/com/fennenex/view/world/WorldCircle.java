/*
 * Draws a ring made of a full faint circle and a green arc that starts at the top and sweeps
 * clockwise in proportion to the progress. setProgress clamps the value to 0-100 and redraws.
 */
package com.fennenex.view.world;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Circulo de progreso (0-100) alrededor del mundo
public class WorldCircle extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public WorldCircle(Context context) {
        this(context, null);
    }

    public WorldCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, which is 8 px at density 2, shared by both strokes.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#5BC894"));
    }

    public void setProgress(int progress) {
        // Values out of range are clamped, so -5 draws no arc and 150 draws the full ring.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke, which is centred on the oval's edge,
        // inside the view.
        float inset = progressPaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0, 360, false, backgroundPaint);
        // -90 degrees is the top in Canvas angles and a positive sweep runs clockwise; at 3.6
        // degrees per point, 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, progress * 3.6f, false, progressPaint);
    }
}
