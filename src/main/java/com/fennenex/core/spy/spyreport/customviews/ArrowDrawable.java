/*
 * Custom view that paints a white, filled triangle pointing down and spanning the view's full
 * width and height. Each constructor runs setup to build the paint and path, and onDraw rebuilds
 * the path from the current size.
 */
package com.fennenex.core.spy.spyreport.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arrow that marks the probability on the spy report status bar.
 */
public class ArrowDrawable extends View {

    private Paint paint;
    private Path path;

    public ArrowDrawable(Context context) {
        super(context);
        setup();
    }

    public ArrowDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ArrowDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting first keeps outlines from piling up across redraws and picks up any size
        // change. For a 20×10 view the points are (0,0), (20,0) and (10,10).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
