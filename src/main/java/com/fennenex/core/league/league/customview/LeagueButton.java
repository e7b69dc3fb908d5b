/*
 * A RelativeLayout that clips its drawing to a rounded rectangle, paints a pre-rendered border
 * bitmap over it, and darkens its children while a finger is down. onSizeChanged builds the clip
 * path and renders the border drawable into a bitmap of the view's size. draw clips to that path,
 * draws the view, then draws the bitmap on top. onTouchEvent sets the pressed flag and
 * invalidates, and dispatchDraw reads the flag to draw children through a grey multiply layer.
 * draw needs onSizeChanged to have set path first.
 */
package com.fennenex.core.league.league.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennenex.core.R;

public class LeagueButton extends RelativeLayout
{
    /**
     * Stroke colour given to the border drawable in init.
     */
    private static final int DEFAULT_BORDER_COLOR = 0xffa8a5a5;

    /**
     * Written by onTouchEvent and read by dispatchDraw on the next redraw.
     */
    private boolean isTapped;
    private Path path;
    private Paint paint;
    private float cornerRadius;
    /**
     * Null until the first onSizeChanged; draw skips the overlay while it is null.
     */
    private Bitmap gradientBitmap;
    private GradientDrawable gradientDrawable;
    private Paint paintFilter;

    public LeagueButton(final Context context) 
    {
        super(context);
        init(context, null);
    }

    @SuppressWarnings("unused")
    public LeagueButton(final Context context, final AttributeSet attrs) 
    {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unused")
    public LeagueButton(final Context context, final AttributeSet attrs, final int defStyle) 
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) 
    {
        // A ViewGroup skips draw() by default, so without this the clip and border overlay in draw
        // would never run.
        setWillNotDraw(false);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Setting any click listener makes the view clickable, so super.onTouchEvent consumes the
        // down event and the view keeps getting the move and up events that clear isTapped.
        setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {} });

        float cornerRadius = 4f;
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converts 4 units to pixels by xdpi/160; for example, an xdpi of 320 gives 4 * 2 = 8 px.
        this.cornerRadius = (cornerRadius * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, null);
        // mutate() gives this instance its own drawable state, so setColor and setStroke do not
        // change other users of the same resource.
        this.gradientDrawable = (GradientDrawable)this.gradientDrawable.mutate();
        // The fill has zero alpha, so only the stroke shows in the rendered bitmap.
        this.gradientDrawable.setColor(0x00ffffff);
        float borderWidth = 1.5f;
        // 1.5 * 320/160 = 3 px at an xdpi of 320; the value is rounded before the int cast.
        borderWidth  = Math.round(borderWidth * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        this.gradientDrawable.setStroke((int)borderWidth, DEFAULT_BORDER_COLOR);

        this.paintFilter = new Paint(Paint.ANTI_ALIAS_FLAG);
        final PorterDuffColorFilter grey = new PorterDuffColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
        this.paintFilter.setColorFilter(grey);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) 
    {
        // A disabled view is never darkened, even while touched.
        if (isTapped && isEnabled())
        {
            /** DARKEN CONTENT WHILE PRESSED **/
            canvas.saveLayer(null, this.paintFilter, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
        else
            super.dispatchDraw(canvas);
    }

    @Override
    public void draw(final Canvas canvas) 
    {
        canvas.save();
        // The clip covers the background and children; the border bitmap is drawn after restore,
        // on top and outside the clip.
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
        if (gradientBitmap!=null)
            canvas.drawBitmap(gradientBitmap, 0, 0, this.paint);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);
        final RectF r = new RectF(0f, 0f, w, h);

        /** CORNER VIEW **/
        this.path = new Path();
        this.path.addRoundRect(r, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        this.path.close();

        /** GRADIENT @ BORDER **/
        this.gradientBitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(this.gradientBitmap);
        this.gradientDrawable.setBounds(0,0,w,h);
        this.gradientDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) 
    {
        // Only DOWN and MOVE set the pressed state; UP, CANCEL and any other action value clear
        // it.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTapped = true;
                break;
            default:
                isTapped = false;
        }
        invalidate();
        // The pressed state is still tracked while disabled, but the event is not consumed.
        return isEnabled() && super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(final boolean isEnabled) 
    {
        super.setEnabled(isEnabled);
        // Disabled views are faded to 20% opacity.
        if (isEnabled) setAlpha(1.0f);
        else setAlpha(0.2f);
        invalidate();
    }

    @Override
    public boolean hasOverlappingRendering()
    {
        // Returning false lets the framework apply the disabled alpha without an extra offscreen
        // pass.
        return false;
    }
}
