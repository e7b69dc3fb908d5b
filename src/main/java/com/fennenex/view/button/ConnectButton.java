/*
 * Frame layout that inflates its content from a layout resource and draws it inside a white
 * rounded outline, darkening it while pressed. draw renders the children into an offscreen bitmap,
 * applies a cached corner mask with a CLEAR paint, copies the result to the real canvas and
 * strokes the frame on top. When the latest touch state is pressed, it also overlays a cached
 * translucent rounded mask. onTouchEvent records pressed or released in a LastStates history and
 * invalidates only when the state changed, while setText and setBackgroundColor write to views
 * inside the inflated layout. Paints, the frame and vw are created only outside edit mode.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;

public class ConnectButton extends FrameLayout {
    private RectF frame;
    private Paint framePaint;
    private Paint paint;
    private Paint maskPaint;
    private Paint darkMaskPaint;
    private LastStates lastStates;
    private Bitmap maskBitmap;
    private Bitmap darkMaskBitmap;
    private float cornerRadius;
    private float strokeWidth;
    private int layoutId = R.layout.connect_button;
    private Views vw;

    public ConnectButton(Context context) {
        super(context);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        lastStates = new LastStates();
        View view = Layer.inflar(getContext(), layoutId, this, false);
        addView(view);
        cornerRadius = getResources().getDimension(R.dimen._3dp);

        if (!isInEditMode()) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            darkMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            strokeWidth = getResources().getDimension(R.dimen._1d5dp);

            framePaint = createFramePaint();

            // Layouts skip their own drawing by default; clearing this flag makes the overridden
            // draw run for this layout.
            setWillNotDraw(false);

            float halfStrokeWidth = strokeWidth / 2f;
            // Starts with zero right and bottom edges, so it stays empty until obtainFrame sizes
            // it from the view at draw time.
            frame = new RectF(0f + halfStrokeWidth, 0f + halfStrokeWidth, 0f, 0f);
            vw = new Views(this);
        }
    }

    private Paint createFramePaint() {
        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xffffffff);
        framePaint.setStrokeWidth(strokeWidth);
        return framePaint;
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn into a fresh ARGB bitmap of the canvas size, so the mask is applied
        // to them before they reach the real canvas.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        // The mask is built from the first drawn canvas size and reused on later draws.
        if (maskBitmap == null) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
        canvas.drawRoundRect(obtainFrame(), cornerRadius, cornerRadius, framePaint);

        if (lastStates.isPressed()) {
            canvas.drawBitmap(obtainDarkMask(canvas), 0f, 0f, darkMaskPaint);
        }
    }

    private Bitmap obtainDarkMask(Canvas canvas) {
        if (darkMaskBitmap == null) {
            darkMaskBitmap = createDarkMask(canvas.getWidth(), canvas.getHeight());
        }
        return darkMaskBitmap;
    }

    private RectF obtainFrame() {
        float halfStrokeWidth = strokeWidth / 2f;

        // The frame is inset by half the stroke because a stroke is centred on its path. With a 3
        // px stroke on a 100 × 40 view it spans 1.5,1.5 to 98.5,38.5, keeping the whole outline
        // inside the view; it is rebuilt whenever the inset far corner falls outside the current
        // frame.
        if (!frame.contains(getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth)) {
            frame = new RectF(0f + halfStrokeWidth, 0f + halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth);
        }
        return frame;
    }

    private Bitmap createDarkMask(int width, int height) {
        // ALPHA_8 keeps only the alpha of the 0x88 fill, so when drawn the mask takes its colour
        // from the paint used in draw, not from the gray set here.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x88555555);
        paint.setStyle(Paint.Style.FILL);

        RectF frame = new RectF(0f, 0f, getWidth(), getHeight());

        canvas.drawRoundRect(frame, cornerRadius, cornerRadius, paint);
        return mask;
    }

    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The whole bitmap is made opaque first; the CLEAR paint then erases the inset rounded
        // rectangle, leaving only the area outside the frame opaque.
        paint.setColor(0xffffffff);
        canvas.drawRect(0f, 0f, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        float halfStrokeWidth = strokeWidth / 2f;
        RectF frame = new RectF(0f + halfStrokeWidth, 0f + halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth);
        canvas.drawRoundRect(frame, cornerRadius, cornerRadius, paint);
        return mask;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move record pressed, and every other action records released. Invalidating only
        // on a change avoids redrawing the offscreen layers on each move event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                lastStates.add(true);
                break;
            default:
                lastStates.add(false);
        }

        if (lastStates.hasToInvalidate()) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    public void setText(CharSequence text) {
        ((TextView) vw.get(R.id.connect_button_tv)).setText(text);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to a view inside the inflated layout rather than to this layout, and
        // invalidate redraws the masked copy.
        vw.get(R.id.connect_button_rl_root).setBackgroundColor(color);
        invalidate();
    }

}
