/*
 * Button with a rounded, bordered background taken from a drawable resource, tinted with colours
 * read from XML attributes or defaults, and darkened while touched. Each constructor goes through
 * init, which resolves the two colours and then calls refresh to build the background.
 * onTouchEvent and setBackgroundColor later reuse the drawable field that refresh leaves behind;
 * if the resource could not be loaded, the tint and touch feedback are skipped and the plain
 * AppCompatButton behaviour remains.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;

import com.fennenex.core.R;

public class Button extends AppCompatButton {
    private static final int DEFAULT_BACKGROUND_COLOR = 0xeeffffff;
    private static final int DEFAULT_BORDER_COLOR = 0xff333333;
    /**
     * Mutated copy of the background resource; it is null when the resource could not be obtained,
     * which turns off tinting and touch feedback.
     */
    private GradientDrawable drawable;
    private int backgroundColor;
    private int borderColor;
    private int gravity;

    public Button(Context context) {
        super(context);
        init(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
        } else {
            // Attributes missing from XML fall back to the defaults; the finally block returns the
            // array even if reading a colour throws.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Button, 0, 0);
            try {
                backgroundColor = typedArray.getColor(R.styleable.Button_background_color, DEFAULT_BACKGROUND_COLOR);
                borderColor = typedArray.getColor(R.styleable.Button_border_color, DEFAULT_BORDER_COLOR);
            } finally {
                typedArray.recycle();
            }
        }

        refresh();
    }

    private void refresh() {
        this.setGravity(Gravity.CENTER);
        drawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, null);
        if (drawable != null) {
            // Mutating gives this view its own drawable state, so setting colour and stroke does
            // not change other views that load the same resource.
            drawable = (GradientDrawable) drawable.mutate();
            drawable.setColor(backgroundColor);
            float borderWidth = 1;
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // The stroke is scaled by horizontal dpi relative to 160: xdpi 320 gives round(2 × 1)
            // = 2 px, and xdpi 240 gives round(1.5) = 2 px.
            int strokeWidthDP = Math.round((displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * borderWidth);
            drawable.setStroke(strokeWidthDP, borderColor);
            // setBackground exists only from API 16; older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                this.setBackground(drawable);
            } else {
                this.setBackgroundDrawable(drawable);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return super.onTouchEvent(event);
        }

        // Down and move multiply the drawable by a gray, darkening it while the finger is on the
        // button; up, cancel and every other action remove the filter. The event still reaches
        // super, so clicks keep working.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                drawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                break;

            default:
                drawable.setColorFilter(null);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The super call replaces the background with a plain colour. refreshBackground then puts
        // the rounded drawable back with the new fill when one exists; otherwise the plain colour
        // stays.
        super.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;
        refreshBackground();
    }

    private void refreshBackground() {
        if (drawable != null) {
            drawable.setColor(backgroundColor);
            float borderWidth = 1;
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int strokeWidthDP = Math.round((displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * borderWidth);
            drawable.setStroke(strokeWidthDP, borderColor);

            if (Build.VERSION.SDK_INT >= 16) {
                this.setBackground(drawable);
            } else {
                this.setBackgroundDrawable(drawable);
            }
        }
    }
}
