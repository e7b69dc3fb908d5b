/*
 * Shows a horizontal row of equal-width text tabs, one of which can be selected, with a short
 * color fade between the old and the new choice. loadValues rebuilds one TextView child per value,
 * and lock replaces them all with a single dimmed label naming the division needed to unlock. A
 * click on a tab notifies the Callback and then calls markAsSelected, which points the shared
 * animator at the new and old tabs, and each animation frame blends their colors. Drawing clips
 * the children to a rounded rectangle and overlays a border bitmap, both rebuilt in onSizeChanged
 * for the current size.
 */
package com.fennenex.core.league.tactic.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.OrdinalNumbers;

import java.util.ArrayList;
import java.util.List;

/**
 * Clipping children with a canvas render
 */

public class ToggleTab extends LinearLayout implements ValueAnimator.AnimatorUpdateListener{
    /**
     * Length of the color fade in milliseconds.
     */
    private static final int ANIM_DURATION = 200;

    /**
     * Border drawable rendered once per size into gradientBitmap, which draw paints over the
     * clipped tabs.
     */
    private GradientDrawable gradientDrawable;
    private Bitmap gradientBitmap;
    private Path path;
    private Paint paint;

    /**
     * The inactive colors also style the locked label, and the default active background doubles
     * as the border stroke color.
     */
    private @ColorInt static final int DEFAULT_DESACTIVE_BACKGROUND_COLOR = 0x99283B4A;
    private @ColorInt static final int DEFAULT_DESACTIVE_TEXT_COLOR = 0xFF6D8090;
    private @ColorInt static final int DEFAULT_ACTIVE_BACKGROUND_COLOR = 0xFFE1EAF1;
    private @ColorInt static final int DEFAULT_ACTIVE_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Targets of the selection fade, taken from XML attributes or the defaults.
     */
    private @ColorInt int activeBackgroundColor;
    private @ColorInt int activeTextColor;

    /**
     * Zero-based index of the selected child, or -1 while nothing is selected.
     */
    private int selected;
    private boolean isAllCaps;
    private float cornerRadius;
    private List<String> values;
    /**
     * Only lock sets this, and no shown method clears it.
     */
    private boolean isLock;
    /**
     * Shown as an ordinal in the locked label.
     */
    private int minDivisionToUnlock;

    private Callback callback;

    /**
     * One animator is shared by all tabs and restarted on each selection.
     */
    private TextViewValueAnimator valueAnimator;

    /**
     * Carries the two tabs being faded, so onAnimationUpdate knows which views to recolor.
     */
    private class TextViewValueAnimator extends ValueAnimator {
        private TextView activeTextView;
        private TextView desactiveTextView;
        private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        void setActiveTextView(TextView activeTextView){
            this.activeTextView = activeTextView;
        }

        void setDesactiveTextView(TextView desactiveTextView){
            this.desactiveTextView = desactiveTextView;
        }
    }

    //region Constructor & init

    public ToggleTab(Context context) {
        super(context);
        init(context, null);
    }

    public ToggleTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToggleTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Sets up the animator to run 0 to 100 with deceleration, so each frame reports a percentage
     * that onAnimationUpdate turns into a blend fraction.
     */
    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);

        valueAnimator = new TextViewValueAnimator();
        valueAnimator.addUpdateListener(this);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setIntValues(0, 100);
        valueAnimator.setDuration(ANIM_DURATION);

        float cornerRadiusDp = 3.0f;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Converts 3 dp to pixels using the horizontal dpi, so xdpi 320 gives 320 / 160 × 3 = 6
        // px.
        cornerRadius = displayMetrics.xdpi / 160.0f * cornerRadiusDp;
        selected = -1;
        values = new ArrayList<>();

        // Sample tabs so the layout editor preview shows content.
        if(isInEditMode()){
            values.add("Option A");
            values.add("Option B");
            values.add("Option C");
        }

        // Views built from code have no attributes, so the defaults apply.
        if(attrs == null) {
            activeBackgroundColor = DEFAULT_ACTIVE_BACKGROUND_COLOR;
            activeTextColor =  DEFAULT_ACTIVE_TEXT_COLOR;
        } else {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToggleTab,
                    0, 0);

            try {
                activeBackgroundColor = typedArray.getColor(R.styleable.ToggleTab_toggletab_active_background_color, DEFAULT_ACTIVE_BACKGROUND_COLOR);
                activeTextColor = typedArray.getColor(R.styleable.ToggleTab_toggletab_active_text_color, DEFAULT_ACTIVE_TEXT_COLOR);
            } finally {
                // Recycling in finally returns the TypedArray even if reading a color throws.
                typedArray.recycle();
            }
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        loadGradientDrawable();

        refresh();
    }

    private void loadGradientDrawable(){
        // mutate gives this view its own drawable state, so the color and stroke changes below do
        // not alter other users of the same resource.
        gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, null);

        if(gradientDrawable != null){
            gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
            // Transparent fill, only the border is drawn over the tabs
            gradientDrawable.setColor(0x00FFFFFF);

            float tabBorderStrokeDp = 1.0f;
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // A 1 dp stroke, truncated to whole pixels, so xdpi 480 gives a stroke 3 px wide.
            float tabBorderStroke = tabBorderStrokeDp * (displayMetrics.xdpi / 160.0f);
            gradientDrawable.setStroke((int) tabBorderStroke, DEFAULT_ACTIVE_BACKGROUND_COLOR);
        }
    }

    private void refresh(){
        // Children are rebuilt from scratch, so any earlier tab coloring is discarded.
        removeAllViews();

        // The locked state shows one full-size label with no click listener, so no tab can be
        // picked.
        if(isLock){
            setAlpha(0.5f);

            TextView textView = new TextView(getContext());

            textView.setGravity(Gravity.CENTER);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            // The "$$$" token in the localized text is replaced by the ordinal form of
            // minDivisionToUnlock.
            textView.setText(Lang.get("tactic", "unlock").replace("$$$", OrdinalNumbers.getInstance().format(minDivisionToUnlock)));

            textView.setBackgroundColor(DEFAULT_DESACTIVE_BACKGROUND_COLOR);
            textView.setTextColor(DEFAULT_DESACTIVE_TEXT_COLOR);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

            addView(textView);
        } else {
            setAlpha(1.0f);

            for(int i=0; i<values.size(); i++){
                String value = values.get(i);

                TextView textView = new TextView(getContext());

                textView.setGravity(Gravity.CENTER);

                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the already selected tab does nothing, and the callback runs
                        // before the state changes, so getSelected inside it still returns the
                        // previous choice.
                        if (selected != position) {
                            if(callback != null)
                                callback.onMarkAsSelected(position);

                            markAsSelected(position);
                        }
                    }
                });

                // A zero width with weight 1 splits the row evenly, so three values in 300 px give
                // each tab 100 px.
                LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                textView.setLayoutParams(layoutParams);

                textView.setText(value);
                if (isAllCaps)
                    textView.setAllCaps(true);

                textView.setBackgroundColor(DEFAULT_DESACTIVE_BACKGROUND_COLOR);
                textView.setTextColor(DEFAULT_DESACTIVE_TEXT_COLOR);

                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                addView(textView);
            }
        }

        invalidate();
    }

    public void markAsSelected(int selected){
        // Out-of-range indices and the current selection are ignored; the range is the child
        // count, not the value list.
        if(selected >= 0 && selected < getChildCount() && selected != this.selected) {
            int previousSelected = this.selected;
            this.selected = selected;

            // The new tab gets its active text color at once and is faded in, the previous tab is
            // faded out, and every other tab is reset to the inactive colors.
            for (int i = 0; i < getChildCount(); i++) {
                TextView tbOption = (TextView) getChildAt(i);

                if (selected == i) {
                    valueAnimator.setActiveTextView(tbOption);
                    tbOption.setTextColor(activeTextColor);
                } else if(previousSelected == i){
                    valueAnimator.setDesactiveTextView(tbOption);
                } else {
                    tbOption.setBackgroundColor(DEFAULT_DESACTIVE_BACKGROUND_COLOR);
                    tbOption.setTextColor(DEFAULT_DESACTIVE_TEXT_COLOR);
                }
            }

            valueAnimator.start();

            invalidate();
        }
    }
    //endregion

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Children and background are clipped to the rounded path, and the border bitmap is then drawn
     * after restore, so it is not clipped.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();

        if (gradientBitmap != null)
            canvas.drawBitmap(gradientBitmap, 0, 0, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RectF r = new RectF(0, 0, w, h);
        path = new Path();
        path.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();

        gradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvasBmp = new Canvas(gradientBitmap);
        gradientDrawable.setBounds(0, 0, w, h);
        gradientDrawable.draw(canvasBmp);
    }

    /**
     * One-based, so the second tab gives 2, and 0 means nothing is selected.
     */
    public int getSelected(){
        return selected + 1;
    }

    /**
     * Replacing the values rebuilds the tabs but does not reset the selected index.
     */
    public void loadValues(List<String> values, int minDivisionToUnlock){
        this.values = values;
        this.minDivisionToUnlock = minDivisionToUnlock;

        refresh();
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Affects only later animation frames; tabs that are already colored keep their current color.
     */
    public void setActiveBackgroundColor(int color){
        this.activeBackgroundColor = color;
    }

    public void lock(){
        isLock = true;
        refresh();
    }

    public void setAllCaps(boolean isAllCaps){
        this.isAllCaps = isAllCaps;
        refresh();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextViewValueAnimator mValueAnimator = (TextViewValueAnimator) animation;

        int alpha = (Integer) animation.getAnimatedValue();
        float fraction = alpha / 100f;

        if(mValueAnimator.activeTextView != null){
            int currentActiveBackgroundColor = (Integer) mValueAnimator.argbEvaluator.evaluate(fraction, DEFAULT_DESACTIVE_BACKGROUND_COLOR, activeBackgroundColor);
            mValueAnimator.activeTextView.setBackgroundColor(currentActiveBackgroundColor);

            int currentActiveTextColor = (Integer) mValueAnimator.argbEvaluator.evaluate(fraction, DEFAULT_DESACTIVE_TEXT_COLOR, activeTextColor);
            mValueAnimator.activeTextView.setTextColor(currentActiveTextColor);
        }

        if(mValueAnimator.desactiveTextView != null){
            int currentActiveBackgroundColor = (Integer) mValueAnimator.argbEvaluator.evaluate(fraction, activeBackgroundColor, DEFAULT_DESACTIVE_BACKGROUND_COLOR);
            mValueAnimator.desactiveTextView.setBackgroundColor(currentActiveBackgroundColor);

            int currentActiveTextColor = (Integer) mValueAnimator.argbEvaluator.evaluate(fraction, activeTextColor, DEFAULT_DESACTIVE_TEXT_COLOR);
            mValueAnimator.desactiveTextView.setTextColor(currentActiveTextColor);
        }

        invalidate();
    }

    /**
     * Receives the zero-based position of the clicked tab, unlike the one-based getSelected.
     */
    public interface Callback{
        void onMarkAsSelected(int position);
    }
}
