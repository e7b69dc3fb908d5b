/*
 * A promotion button that shows a title, an optional remote image and, for rookie promotions, a
 * discount label and a live countdown. The constructors pick a fill color and call init, which
 * builds the background, inflates the layout and runs refreshPromotion. loadPromotion swaps in a
 * new promotion and refreshes. A time-based rookie promotion starts a one-second timer that
 * updates the counter on the UI thread until the countdown reaches zero, and owners call
 * onDestroyView to stop it sooner.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.PromotionType;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class PromotionButton extends FrameLayout {
    /**
     * Semi-transparent fill with alpha 0xCC, used when no background attribute is set and again
     * whenever the promotion image finishes loading or fails.
     */
    private static final int DEFAULT_COLOR = 0xCCFFECAA;

    private Views vw;
    private Drawable backgroundDrawable;
    /**
     * startTimer cancels any previous timer before creating a new one, so only the newest one
     * keeps ticking.
     */
    private Timer timer;
    /**
     * Set by loadPromotion; refreshPromotion replaces a null value with NullPromotion.
     */
    private Promotion promotion;
    private ImageView iv;

    public PromotionButton(Context context) {
        super(context);

        init(DEFAULT_COLOR);
    }

    public PromotionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int color = obtainColor(attrs);

        init(color);
    }

    public PromotionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final int color = obtainColor(attrs);

        init(color);
    }

    /**
     * vw wraps the inflated view rather than this view, and iv is cached from it so the touch
     * handler and the image callback can tint or replace it.
     */
    private void init(int color) {
        changeDrawableColor(color);
        final View view = Layer.inflar(getContext(), R.layout.promotion_button, this, false);
        vw = new Views(view);
        addView(view);

        iv = (ImageView) vw.get(R.id.promotion_button_iv);

        refreshPromotion();
        invalidate();
    }

    private void changeDrawableColor(int color) {
        backgroundDrawable = getResources().getDrawable(R.drawable.button_background);
        if(backgroundDrawable != null) {
            backgroundDrawable = backgroundDrawable.mutate();
            ((GradientDrawable)backgroundDrawable).setColor(color);

            setBackgroundDrawable(backgroundDrawable);
            invalidate();
        }
    }

    /**
     * The layout check guards calls made before the content view exists. Discount and counter are
     * hidden first so labels from an earlier rookie promotion do not linger; only the ROOKIE type
     * shows them again, and the cast depends on that type check.
     */
    private void refreshPromotion() {
        if(promotion == null) {
            promotion = new NullPromotion();
        }

        if(vw != null && vw.get(R.id.promotion_button_tv_discount) != null) {
            if (!TextUtils.isEmpty(promotion.getImageUri())) {
                loadImage();
            }

            loadTitle();

            vw.get(R.id.promotion_button_tv_discount).setVisibility(GONE);
            vw.get(R.id.promotion_button_tv_counter).setVisibility(GONE);
            if(PromotionType.ROOKIE == promotion.getType()) {
                loadRookiePromotion((RookiePromotion) promotion);
            }
        }
    }

    /**
     * The discount shows only when it is above zero, for example 15 becomes "15% OFF!". The
     * counter shows and ticks only for time-based promotions.
     */
    private void loadRookiePromotion(final RookiePromotion promotion) {
        final TextView tvDiscount = (TextView) vw.get(R.id.promotion_button_tv_discount);
        if(promotion.getDiscount() > 0) {
            tvDiscount.setVisibility(VISIBLE);
            final String discount = promotion.getDiscount() + "% OFF!";
            tvDiscount.setText(discount);
        } else {
            tvDiscount.setVisibility(GONE);
        }

        final TextView tvCounter = (TextView) vw.get(R.id.promotion_button_tv_counter);
        if(promotion.isTimeBased()) {
            tvCounter.setVisibility(VISIBLE);

            startTimer(promotion);
        } else {
            tvCounter.setVisibility(GONE);
        }
    }

    /**
     * java.util.Timer runs its task on a background thread, so each tick posts the text update to
     * this view's UI thread. It fires at once and then every 1000 ms, and each tick reads the
     * countdown fresh from the promotion. A value of zero or less cancels the timer and leaves the
     * last text in place.
     */
    private void startTimer(final RookiePromotion promotion) {
        cancelTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new TimerTask() {
                    @Override
                    public void run() {
                        final TextView tvCounter = (TextView) vw.get(R.id.promotion_button_tv_counter);
                        if(tvCounter != null) {
                            final long countdown = promotion.getCountdown();
                            if(countdown <= 0) {
                                cancelTimer();
                            } else {
                                tvCounter.setText(Functions.getFormattedTextFromSecs(countdown));
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Cancelling stops future ticks; the field keeps the cancelled timer until startTimer replaces
     * it.
     */
    private void cancelTimer() {
        if(timer != null) {
            timer.cancel();
        }
    }

    public void onDestroyView() {
        cancelTimer();
    }

    private void loadTitle() {
        final TextView tvTitle = (TextView) vw.get(R.id.promotion_button_tv_name);

        if(vw != null && vw.get(R.id.promotion_button_tv_name) != null) {
            tvTitle.setText(promotion.getTitle());
        }
    }

    /**
     * Skipped in the layout editor and when no CDN is configured. The image URI is resolved
     * through the CDN and loaded into iv. Either outcome resets the fill to DEFAULT_COLOR, and a
     * failure also shows the promotion's own default image.
     */
    private void loadImage() {
        if(!isInEditMode()) {
            if(Config.cdn != null) {
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(promotion.getImageUri()),
                        this.iv, new ImageDownloader.Callback() {
                    @Override
                    public void onSuccess(ImageView imageView) {
                        changeDrawableColor(DEFAULT_COLOR);
                    }

                    @Override
                    public void onError(ImageView imageView) {
                        changeDrawableColor(DEFAULT_COLOR);
                        iv.setImageResource(promotion.getDefaultImageId());
                    }
                });
            }
        }
    }

    public void loadPromotion(Promotion promotion) {
        this.promotion = promotion;

        refreshPromotion();
    }

    /**
     * Reads only android:background. The array is recycled after the drawable is taken and before
     * its color is read, and a null drawable gives DEFAULT_COLOR.
     */
    private int obtainColor(AttributeSet attrs) {
        int[] attrsArray = new int[] { android.R.attr.background };

        TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);

        final ColorDrawable backgroundColor = (ColorDrawable) ta.getDrawable(0);
        ta.recycle();

        return backgroundColor == null ? DEFAULT_COLOR : backgroundColor.getColor();
    }

    /**
     * DOWN and MOVE darken both the image and the background with the same gray multiply, and any
     * other action clears both. This runs whether or not the view is enabled, as long as a
     * background drawable exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean value;

        if (backgroundDrawable == null) {
            value = super.onTouchEvent(event);
        } else {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    iv.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                    backgroundDrawable.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                    break;
                default:
                    iv.setColorFilter(null);
                    backgroundDrawable.setColorFilter(null);
            }

            value = super.onTouchEvent(event);
        }

        return value;
    }
}
