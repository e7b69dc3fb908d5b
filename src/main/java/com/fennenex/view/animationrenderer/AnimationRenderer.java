/*
 * Base for views that draw one bitmap per frame. Each render pass clears the canvas to full
 * transparency and hands it to a subclass's drawCurrentBitmap, which draws with the anti-aliased,
 * dithered paint and the matrix built in init. updateState is an empty hook that subclasses extend
 * to get the next frame ready.
 */
package com.fennenex.view.animationrenderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public abstract class AnimationRenderer extends TextureRenderer {

    protected Paint paint;
    protected Matrix matrix;

    public AnimationRenderer(Context context) {
        super(context);
        init();
    }

    public AnimationRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void init() {
        super.init();
        loadPaint();
        matrix = new Matrix();
    }

    private void loadPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void updateState(double interpolator) {
    }

    @Override
    protected void renderDrawing(Canvas canvas) {
        if (canvas != null) {
            // CLEAR mode wipes color and alpha alike, so a frame with transparent parts does not
            // show the previous frame through it.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawCurrentBitmap(canvas);
        }
    }

    protected abstract void drawCurrentBitmap(Canvas canvas);

}
