/*
 * Shows the status-bar image resource and paints a blue triangle over it. Every constructor calls
 * setup, which creates the paint and path, builds the triangle and sets the image. onMeasure
 * rebuilds the path and requests a redraw. onDraw draws the image and then the triangle, but only
 * while a drawable is set.
 */
package com.fennenex.core.spy.spyreport.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennenex.core.R;

public class StatusBarView extends ImageView {

    private Paint paint;
    private Path path;

    public StatusBarView(Context context) {
        super(context);
        setup();
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.BLUE);
        // The path must exist before updatePath runs, since updatePath starts by resetting it.
        path = new Path();
        updatePath();
        setImageResource(R.drawable.spy_color_status_bar);
    }

    private void updatePath() {
        path.reset();
        path.moveTo(0, 0);
        // The coordinates are fixed and independent of the view's size: corners (0,0), (50,0) and
        // (50,50) form the triangle covering the top-right half of a 50 by 50 square at the canvas
        // origin.
        path.lineTo(50, 0);
        path.lineTo(50, 50);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(getDrawable() != null) {
            super.onDraw(canvas);
            canvas.save();
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePath();
        invalidate();
    }
}
