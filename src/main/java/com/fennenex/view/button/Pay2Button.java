/*
 * A payment button that shows a currency amount beside a currency icon, over a tinted background.
 * The constructors set the fill color and text size, and init then builds the background, inflates
 * the content layout and fills it through refreshValues. setCurrency redoes the text and icon, and
 * setBackgroundColor redoes the background. Pressing darkens the background with a color filter
 * that is cleared when the gesture ends.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.currency.Coins;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

public class Pay2Button extends FrameLayout {
    /**
     * Fill color used by the one-argument constructor and whenever no background attribute is
     * given.
     */
    private static final int DEFAULT_COLOR = 0xFF569868;

    private Views vw;
    private Drawable backgroundDrawable;
    private Currency currency;
    /**
     * Last fill applied to the background drawable; init reads it, so every constructor sets it
     * before calling init.
     */
    private int currentColor;

    /**
     * Text size in pixels, since it is applied with COMPLEX_UNIT_PX, so 20 means 20 px at any
     * screen density.
     */
    private float textSize;

    /**
     * Selects the label layout in init; every constructor leaves it false, and setLabelText does
     * nothing while it is false.
     */
    private boolean isLabel;

    public Pay2Button(Context context) {
        super(context);
        currentColor = DEFAULT_COLOR;
        isLabel = false;
        textSize = 20;
        init();
    }

    public Pay2Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
        init();
    }

    public Pay2Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
        init();
    }

    /**
     * Reads only android:background; a null drawable falls back to DEFAULT_COLOR, and otherwise
     * its color becomes the fill.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        int[] attrsArrayBackground = new int[] {android.R.attr.background};
        TypedArray taBackground = context.obtainStyledAttributes(attrs, attrsArrayBackground);

        final ColorDrawable backgroundColor = (ColorDrawable) taBackground.getDrawable(0);
        if(backgroundColor == null) {
            currentColor = DEFAULT_COLOR;
        } else {
            currentColor = backgroundColor.getColor();
        }

        taBackground.recycle();
        textSize = 20;
    }

    /**
     * Order matters here: the background is built first, then the layout is inflated and added,
     * and only then is vw created over this view, so refreshValues can find the child text and
     * image views. The currency starts as zero coins until setCurrency is called.
     */
    private void init() {
        currency = new Coins(0);
        changeDrawableColor(currentColor);
        final View view = Layer.inflar(getContext(), isLabel ? R.layout.label_pay_button : R.layout.pay_button, this, false);
        addView(view);
        vw = new Views(this);

        refreshValues();
        invalidate();
    }

    /**
     * Loads a fresh button_background and calls mutate so it keeps its own state, so setting the
     * fill does not recolor other views that use the same resource. The field is replaced, so the
     * touch handler tints the drawable most recently installed.
     */
    private void changeDrawableColor(int color) {
        backgroundDrawable = getResources().getDrawable(R.drawable.button_background);
        if(backgroundDrawable != null) {
            backgroundDrawable = backgroundDrawable.mutate();
            ((GradientDrawable)backgroundDrawable).setColor(color);

            setBackgroundDrawable(backgroundDrawable);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean value;
        if(backgroundDrawable == null || !isEnabled()) {
            value = super.onTouchEvent(event);
        } else {
            final int action = event.getAction();
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    backgroundDrawable.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                    break;
                default:
                    backgroundDrawable.setColorFilter(null);
            }
            value = super.onTouchEvent(event);
        }

        return value;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
        refreshValues();
    }

    private void refreshValues() {
        if(!isInEditMode()) {
            ((TextView)vw.get(R.id.pay_button_tv)).setText(currency.obtainFormattedAmount());
            ((TextView)vw.get(R.id.pay_button_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            final String icon;
            if(CurrencyType.COINS == currency.getCurrencyType()) {
                // Franchise ids of 10000 and above share the same coin icon
                int franchiseIdToGetIcon =
                UserManager.getInstance().getUser().getFranchiseId() < 10000 ?
                        UserManager.getInstance().getUser().getFranchiseId() : 10000;
                icon = Config.cdn.getUrl(String.format("personalizada.ico-coin_%s.png",franchiseIdToGetIcon));
            } else {
                icon = String.format("drawable://%s", R.drawable.ico_cash);
            }

            final ImageView ivCurrency = (ImageView) vw.get(R.id.pay_button_iv);
            ImageDownloaderProvider.get().setImageCache(icon, ivCurrency);
        }
    }

    public void setLabelText(String text) {
        if(isLabel) {
            ((TextView)vw.get(R.id.pay_button_tv_label)).setText(text);
            ((TextView)vw.get(R.id.pay_button_tv_label)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Instead of installing a plain color, this updates the field and rebuilds the styled drawable
     * with the new fill.
     */
    @Override
    public void setBackgroundColor(int color) {
        currentColor = color;
        changeDrawableColor(color);
        invalidate();
    }
}
