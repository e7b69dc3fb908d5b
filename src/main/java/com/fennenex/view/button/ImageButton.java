/*
 * A FrameLayout pay button that inflates either a plain or a labelled pay layout, shows a currency
 * amount with its icon, and paints itself with a rounded background drawable tinted to a chosen
 * color. init creates the currency, then the background, then the child views, and then
 * refreshValues fills in the amount text and icon. setCurrency and setBackgroundColor repeat the
 * matching step later. Touch handling darkens the background drawable while a finger is down.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.graphics.PorterDuff;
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

public class ImageButton extends FrameLayout {
    private static final int DEFAULT_COLOR = 0xff569868;
    private Views vw;
    private Drawable drawable;
    private Currency currency;
    private int currentColor;
    private boolean isLabel;
    private float textSize;

    public ImageButton(Context context) {
        super(context);
        currentColor = DEFAULT_COLOR;
        isLabel = false;
        textSize = 20f;
        init();
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        init();
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        init();
    }

    private void loadAttributes(AttributeSet attrs) {

    }

    private void init() {
        // The currency must exist before refreshValues reads it, and vw is created only after
        // addView so its lookups can reach the inflated children.
        currency = new Coins(0);
        changeDrawableColor(currentColor);

        View view = Layer.inflar(getContext(), isLabel ? R.layout.label_pay_button : R.layout.pay_button, this, false);
        addView(view);
        vw = new Views(this);
        refreshValues();
        invalidate();
    }

    private void changeDrawableColor(int color) {
        drawable = getResources().getDrawable(R.drawable.button_background);
        if (drawable == null) return;
        // mutate() gives this button its own drawable state, so setColor below does not recolor
        // other views loaded from the same resource; the cast expects the resource to be a
        // GradientDrawable.
        drawable = drawable.mutate();
        ((GradientDrawable) drawable).setColor(color);
        setBackgroundDrawable(drawable);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no background drawable, or when disabled, no press tint is applied and the event
        // goes straight to the default handling.
        if (drawable == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }

        // DOWN and MOVE multiply every channel by 0x55/0xff, about a third, so the default red
        // channel 0x56 becomes about 0x1c; UP, CANCEL and any other action remove the filter.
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

    public void setCurrency(Currency currency) {
        this.currency = currency;
        refreshValues();
    }

    private void refreshValues() {
        // Skipped when rendered in a layout editor; otherwise it writes the formatted amount and
        // the pixel text size, then picks an icon.
        if (!isInEditMode()) {
            ((TextView) vw.get(R.id.pay_button_tv)).setText(currency.obtainFormattedAmount());
            ((TextView) vw.get(R.id.pay_button_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            String imageUri = CurrencyType.COINS == currency.getCurrencyType()
                    ? Config.cdn.getUrl(String.format("personalizada.ico-coin_%s.png", (UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000)))
                    : String.format("drawable://%s", R.drawable.ico_cash);
            ImageView ivCurrency = ((ImageView) vw.get(R.id.pay_button_iv));
            ImageDownloaderProvider.get().setImageCache(imageUri, ivCurrency);
        }
    }

    public void setLabelText(String text) {
        // Has no effect unless the button was built with the label layout.
        if (isLabel) {
            ((TextView) vw.get(R.id.pay_button_tv_label)).setText(text);
            ((TextView) vw.get(R.id.pay_button_tv_label)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overridden so the color tints the rounded drawable instead of replacing the background
        // with a flat color.
        currentColor = backgroundColor;
        changeDrawableColor(currentColor);
        invalidate();
    }
}
