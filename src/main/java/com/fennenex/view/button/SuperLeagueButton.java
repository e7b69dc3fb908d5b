/*
 * A league entry button with a bordered, colored background, a remote background image, a caption,
 * a live label and a counter. init reads optional fill and border colors from the Button styleable
 * attributes, inflates the layout, caches the image and counter views and calls refresh. refresh
 * builds the bordered background and starts loading the image named in the user's home section.
 * Callers switch between live and waiting modes, which show or hide the live label and counter
 * together, and set the counter text separately.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Sections;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

public class SuperLeagueButton extends FrameLayout {
    private static final int DEFAULT_BORDER_COLOR = 0xFF333333;
    /**
     * Near-opaque white with alpha 0xEE, used when no fill attribute is given and after the
     * background image loads or fails.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0xEEFFFFFF;

    private Views vw;
    private TextView tvCounter;
    /**
     * Fill used by refresh; setBackgroundColor changes it.
     */
    private int backgroundColor;
    private int borderColor;
    private GradientDrawable backgroundDrawable;
    private ImageView ivBackground;

    public SuperLeagueButton(Context context) {
        super(context);

        init(context, null);
    }

    public SuperLeagueButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public SuperLeagueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * The one-argument constructor passes null attrs, which selects both default colors. With
     * attrs, any missing value also falls back to its default, and the typed array is recycled in
     * finally even if reading throws. The inflated view is added before loadTexts and refresh fill
     * it.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
        } else {
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.Button, 0, 0
            );

            try {
                backgroundColor = typedArray.getColor(
                        R.styleable.Button_background_color,
                        DEFAULT_BACKGROUND_COLOR
                );
                borderColor = typedArray.getColor(
                        R.styleable.Button_border_color,
                        DEFAULT_BORDER_COLOR
                );
            } finally {
                typedArray.recycle();
            }
        }

        final View view = Layer.inflar(getContext(), R.layout.superleague_button, this, false);
        vw = new Views(view);
        ivBackground = (ImageView) vw.get(R.id.superleague_iv_image);
        tvCounter = (TextView) vw.get(R.id.superleague_tv_counter);

        addView(view);

        loadTexts();

        refresh();
    }

    /**
     * Builds a mutated copy of button_background so its fill and stroke do not spread to other
     * views using the resource. The border is 1 dp converted with xdpi / 160: at 320 xdpi that is
     * 2 px, and at 240 xdpi 1.5 rounds to 2 px. API 16 and above use setBackground, and older
     * versions use the deprecated setter.
     */
    private void refresh() {
        backgroundDrawable = (GradientDrawable) ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.button_background,
                null
        );
        if (backgroundDrawable != null) {
            backgroundDrawable = (GradientDrawable) backgroundDrawable.mutate();
            backgroundDrawable.setColor(backgroundColor);

            final float dp = 1f;
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            final int borderWidth = Math.round((displayMetrics.xdpi / 160f) * dp);
            backgroundDrawable.setStroke(borderWidth, borderColor);

            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(backgroundDrawable);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(backgroundDrawable);
            }

            // The image URL comes from the logged-in user's home section; an empty or null URL
            // leaves the image view untouched.
            Sections sections = UserManager.getInstance().getUser().getSections();
            final String imageUrl = sections.getHome().getSuperleagueButtonImage();
            if(!TextUtils.isEmpty(imageUrl)) {
                loadImage(imageUrl);
            }

            invalidate();
        }
    }

    /**
     * super installs a plain color background first, and refresh then replaces it with the
     * bordered drawable using the new fill.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;

        refresh();
    }

    /**
     * Skipped in the layout editor; the live label text comes from the localized strings in the
     * sprints group.
     */
    private void loadTexts() {
        if(!isInEditMode()) {
            ((TextView)vw.get(R.id.superleague_tv_live)).setText(Lang.get("sprints", "live"));
        }
    }

    public void setText(String text) {
        ((TextView) vw.get(R.id.superleague_button_tv)).setText(text);
    }


    /**
     * DOWN and MOVE darken both the background image and the drawable with a gray multiply filter,
     * about a third of each channel. UP, CANCEL and other actions clear them. The event then goes
     * to super so clicks still fire.
     */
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
                    ivBackground.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                    backgroundDrawable.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
                    break;
                default:
                    ivBackground.setColorFilter(null);
                    backgroundDrawable.setColorFilter(null);
            }

            value = super.onTouchEvent(event);
        }

        return value;
    }

    public void setCounterText(String text) {
        tvCounter.setText(text);
    }

    /**
     * Shows the counter and live label together; setWaitingMode hides both with GONE so they take
     * no layout space.
     */
    public void setLiveMode() {
        vw.get(R.id.superleague_tv_counter).setVisibility(VISIBLE);
        vw.get(R.id.superleague_tv_live).setVisibility(VISIBLE);
    }

    public void setWaitingMode() {
        vw.get(R.id.superleague_tv_counter).setVisibility(GONE);
        vw.get(R.id.superleague_tv_live).setVisibility(GONE);
    }

    /**
     * Skipped in the layout editor and when no CDN is configured. Success and failure both rebuild
     * the background with DEFAULT_BACKGROUND_COLOR, and a failure also shows the bundled
     * superliga_bg_home image.
     */
    private void loadImage(String imageUrl) {
        if(!isInEditMode()) {
            if (Config.cdn != null) {
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(imageUrl),
                        ivBackground, new ImageDownloader.Callback() {
                    @Override
                    public void onSuccess(ImageView imageView) {
                        changeDrawableColor(DEFAULT_BACKGROUND_COLOR);
                    }

                    @Override
                    public void onError(ImageView imageView) {
                        changeDrawableColor(DEFAULT_BACKGROUND_COLOR);
                        ivBackground.setImageResource(R.drawable.superliga_bg_home);
                    }
                });
            }
        }
    }

    /**
     * Like refresh, this mutates a fresh button_background copy and installs it, but it sets only
     * the fill, never calls setStroke and does not read the backgroundColor or borderColor fields.
     */
    private void changeDrawableColor(int color) {
        backgroundDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.button_background);
        if(backgroundDrawable != null) {
            backgroundDrawable = (GradientDrawable) backgroundDrawable.mutate();
            backgroundDrawable.setColor(color);

            if(Build.VERSION.SDK_INT >= 16) {
                setBackground(backgroundDrawable);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(backgroundDrawable);
            }
            invalidate();
        }
    }
}
