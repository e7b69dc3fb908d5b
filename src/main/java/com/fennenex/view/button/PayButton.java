/*
 * A button view that shows a currency amount, plus an optional label, on a stroked background
 * drawable that darkens while pressed. Every constructor goes through init, which inflates the
 * child layout, reads sizes and colors from XML attributes or falls back to defaults, then calls
 * refresh. refresh rebuilds the background from the current colors and reapplies text, color, size
 * and layout rules. Each public setter stores one field and calls refresh again, and onTouchEvent
 * tints the shared backgroundDrawable during a press.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.lib.core.Views;

import java.util.Locale;

public class PayButton extends FrameLayout {
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_BORDER_COLOR = 0xFF333333;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xEEFFFFFF;

    private Currency currency;
    /**
     * Held in pixels; converted to sp only when it is applied to the TextViews.
     */
    private float textSize;
    private int textColor;
    private String labelText;
    private int backgroundColor;
    private int borderColor;

    private TextView tvCurrency;
    private TextView tvLabel;
    private LinearLayout llCurrencyLayer;
    /**
     * Stays null if the drawable resource cannot be loaded, and onTouchEvent checks for that.
     */
    private GradientDrawable backgroundDrawable;
    private DisplayMetrics displayMetrics;

    public PayButton(Context context) {
        super(context);

        init(context, null);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public PayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflateViews();

        displayMetrics = getContext().getResources().getDisplayMetrics();

        currency = new Currency(CurrencyType.COINS, 0);
        // Default is 14dp in pixels, for example densityDpi 480 gives 480/160*14 = 42 px; it also
        // serves as the fallback for pay_textSize.
        textSize = Math.round(displayMetrics.densityDpi / 160f * 14);

        if (attrs == null) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
            labelText = "";
            textColor = DEFAULT_TEXT_COLOR;
        } else {
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.PayButton, 0, 0
            );

            try {
                // The XML label is read only in the layout editor preview, so at runtime labelText
                // stays null until setText, and the label is hidden.
                if (isInEditMode()) {
                    labelText = typedArray.getString(R.styleable.PayButton_pay_text);
                }
                textSize = (float) typedArray.getDimensionPixelSize(
                        R.styleable.PayButton_pay_textSize,
                        (int) this.textSize
                );
                textColor = typedArray.getColor(
                        R.styleable.PayButton_pay_textColor,
                        DEFAULT_TEXT_COLOR
                );
                backgroundColor = typedArray.getColor(
                        R.styleable.PayButton_pay_background_color,
                        DEFAULT_BACKGROUND_COLOR
                );
                borderColor = typedArray.getColor(
                        R.styleable.PayButton_pay_border_color,
                        DEFAULT_BORDER_COLOR
                );
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }

        refresh();

        // An empty listener makes the view clickable, so super.onTouchEvent takes the whole
        // gesture and later MOVE and UP events arrive to clear the press tint.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //Intentionally Nothing.
            }
        });
    }

    private void inflateViews() {
        // Clears earlier children so only one copy of the layout ends up inside this view.
        removeAllViews();

        View view = Layer.inflar(getContext(), R.layout.label_pay_button, this, false);
        Views vw = new Views(view);

        bindViews(vw);

        addView(view);
    }

    private void bindViews(Views vw) {
        tvLabel = (TextView) vw.get(R.id.pay_button_tv_label);
        tvCurrency = (TextView) vw.get(R.id.pay_button_tv);
        llCurrencyLayer = (LinearLayout) vw.get(R.id.pay_button_currency_container);
    }

    private void refresh() {
        refreshDrawable();
        refreshTexts();

        invalidate();
    }

    private void refreshTexts() {
        // The cast requires the currency container's parent in the layout to be a RelativeLayout.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llCurrencyLayer.getLayoutParams();

        if (TextUtils.isEmpty(labelText)) {
            tvLabel.setVisibility(GONE);

            // With no label the amount is centered, and passing 0 removes any right or end
            // alignment left from an earlier label.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            // ALIGN_PARENT_END exists only from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            }
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            }

            tvLabel.setVisibility(VISIBLE);
            tvLabel.setTextColor(textColor);
            // setTextSize takes sp, so dividing pixels by density converts back, for example 42 /
            // 3.0 = 14.
            tvLabel.setTextSize(textSize / displayMetrics.density);
            tvLabel.setText(labelText);
        }

        tvCurrency.setTextSize(textSize / displayMetrics.density);
        tvCurrency.setTextColor(textColor);
        // %d needs an integral amount; formatting uses the default locale's digits.
        tvCurrency.setText(String.format(Locale.getDefault(), "%d", currency.getAmount()));
    }

    private void refreshDrawable() {
        // A fresh drawable is loaded on each refresh, and the cast requires the resource to be a
        // GradientDrawable.
        backgroundDrawable = (GradientDrawable) ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.button_background,
                null
        );
        if (backgroundDrawable != null) {
            // mutate keeps color and stroke changes from reaching other users of the same
            // resource.
            backgroundDrawable = (GradientDrawable) backgroundDrawable.mutate();
            backgroundDrawable.setColor(backgroundColor);

            final float dp = 1f;
            // One dp of border from xdpi, for example xdpi 320 gives round(2.0) = 2 px.
            final int borderWidth = Math.round((displayMetrics.xdpi / 160f) * dp);
            backgroundDrawable.setStroke(borderWidth, borderColor);

            // setBackground exists only from API 16.
            if(Build.VERSION.SDK_INT >= 16) {
                setBackground(backgroundDrawable);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean value;

        if (backgroundDrawable == null) {
            value = super.onTouchEvent(event);
        } else {
            final int action = event.getAction();

            switch(action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Multiplying by a gray darkens each channel to about a third while the finger
                    // is down or moving; UP, CANCEL and any other action clear it.
                    backgroundDrawable.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                    break;
                default:
                    backgroundDrawable.setColorFilter(null);
            }

            value = super.onTouchEvent(event);
        }

        return value;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The plain color set by super is replaced straight away, because refresh installs a new
        // stroked drawable that uses this color.
        super.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;

        refresh();
    }

    /**
     * Must not be null, since refreshTexts reads its amount.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;

        refresh();
    }

    /**
     * A null or empty text hides the label and centers the amount.
     */
    public void setText(String text) {
        labelText = text;

        refresh();
    }
}
