/*
 * Lays out a set of gift cards in one or two centred horizontal rows and serves as the view side
 * of a presenter, which fills each card's title, images, footballer, planet and labels by list
 * position. loadGiftItems inflates the rows and cards at once and keys each card's Views holder by
 * its list index in vGiftItems. It then hands the list to the presenter and wires click listeners.
 * A posted block later scales, spaces and slides in the cards using their measured sizes. Every
 * per-position setter looks its card up by that index, so loadGiftItems must have run with more
 * items than the position.
 */
package com.fennenex.core.starterpack.customviews.giftitems;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.presenter.GiftItemPresenterImpl;
import com.fennenex.core.starterpack.customviews.giftitems.presenter.GiftItemView;
import com.fennenex.core.starterpack.customviews.giftitems.presenter.GiftItemsPresenter;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public class GiftItems extends LinearLayout implements GiftItemView {

    //Maximum fraction of this view's height the gift rows may fill
    private static final float SCALE_OFFSET = .9f;
    /**
     * Card view holders keyed by the card's index in the list last passed to loadGiftItems;
     * cleared and refilled on each load.
     */
    private Map<Integer, Views> vGiftItems;
    private GiftItemsPresenter presenter;
    /**
     * -1 means not yet computed; scaleGiftItems sets it to 1 when the rows fit or to a shrink
     * ratio otherwise, and distributeGiftItemsVerticaly reads it to size the rows.
     */
    private float scaleFactor;
    /**
     * May be null, in which case description dialog requests are dropped.
     */
    private GiftItemsCallback callback;

    public GiftItems(Context context) {
        super(context);
        init();
    }

    public GiftItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scaleFactor = -1;
        vGiftItems = new HashMap<>();
        setOrientation(VERTICAL);
        // The presenter gets this view and later calls back into the GiftItemView methods below by
        // position.
        presenter = new GiftItemPresenterImpl(this);
    }

    /**
     * Rebuilds everything on each call: views are inflated and the presenter fills their content
     * synchronously. Sizing and animation wait for the posted block because they read widths,
     * heights and screen positions of the newly added views. requestLayout is needed because that
     * block edits layout params and margins in place.
     */
    public void loadGiftItems(final GiftItemsCallback callback, final List<GiftItem> giftItems) {
        scaleFactor = -1;
        this.callback = callback;
        vGiftItems.clear();
        inflateViews(giftItems);
        post(new Runnable() {
            @Override
            public void run() {
                scaleGiftItems();
                distributeGiftItems();
                animateGiftItems();
                requestLayout();
            }
        });
        presenter.initialize(giftItems);
        hookGiftItemsListeners(giftItems);
    }

    /**
     * The shrink ratio comes from the first card visited: its unscaled height times the number of
     * rows is compared with this view's height. If the rows take no more than 90% of that height,
     * nothing is scaled. Otherwise all cards are scaled by that ratio and each row's height is set
     * so the rows share the full height.
     */
    private void scaleGiftItems() {
        Set<Integer> keys = vGiftItems.keySet();
        float itemScaledHeight = -1;
        scaleFactor = -1;
        for (int index : keys) {
            Views vw = vGiftItems.get(index);
            View vRoot = vw.get(R.id.giftitem_rl_root);
            float totalHeight = vRoot.getHeight() * getChildCount();
            float heightPercent = totalHeight / getHeight();

            // Example: a 200px card in two rows needs 400px; in a 500px view that is 80%, so
            // scaleFactor is 1 and no row heights change.
            if (totalHeight < getHeight() && heightPercent <= SCALE_OFFSET) {
                scaleFactor = 1;
                return;
            }

            // Example: the same two 200px rows in a 300px view give 300 / 400 * 0.9 = 0.675,
            // shrinking each card to 135px.
            if (scaleFactor < 0)
                scaleFactor = getHeight() / totalHeight * SCALE_OFFSET;
            vRoot.setScaleX(scaleFactor);
            vRoot.setScaleY(scaleFactor);

            // Dividing by SCALE_OFFSET undoes the 90% margin, so with 0.675 each row becomes 200 *
            // 0.675 / 0.9 = 150px and the two rows fill the 300px exactly.
            if (itemScaledHeight < 0)
                itemScaledHeight = ((vRoot.getHeight() * scaleFactor) / SCALE_OFFSET);
        }

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().height = (int) itemScaledHeight;
        }
    }

    private void hookGiftItemsListeners(List<GiftItem> giftItems) {
        for (int i = 0; i < giftItems.size(); i++) {
            hookGiftItemListener(i, giftItems.get(i));
        }
    }

    /**
     * Captures the item itself, not the index, so the presenter receives the clicked GiftItem.
     */
    private void hookGiftItemListener(int index, final GiftItem giftItem) {
        vGiftItems.get(index).get(R.id.giftitem_rl_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGiftItemClick(giftItem);
            }
        });
    }

    /**
     * Staggers the entrances: the first card starts after 500 ms and each next card 300 ms later,
     * so three cards start at 500, 800 and 1100 ms.
     */
    private void animateGiftItems() {
        Set<Integer> keys = vGiftItems.keySet();
        int delay = 500;
        for (int index : keys) {
            Views vw = vGiftItems.get(index);
            final View vRoot = vw.get(R.id.giftitem_rl_root);
            animateGiftView(vRoot, delay);
            delay += 300;
        }
    }

    /**
     * The card is kept invisible during the start delay and revealed when the slide begins, so it
     * never shows at its final place beforehand.
     */
    private void animateGiftView(final View vRoot, int delay) {
        vRoot.setAlpha(0);
        int loc[] = new int[2];
        vRoot.getLocationOnScreen(loc);
        // Moving left by the card's screen x plus its width puts its right edge at the screen's
        // left edge, so it slides in from fully off screen.
        int startX = -loc[0] - vRoot.getWidth();
        ObjectAnimator tx = ObjectAnimator.ofFloat(vRoot, "translationX", startX, 0);
        tx.setDuration(500);
        tx.setStartDelay(delay);
        tx.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vRoot.setAlpha(1);
            }
        });
        tx.setInterpolator(new OvershootInterpolator());
        tx.start();
    }

    /**
     * Vertical spacing is done first. Rows are then spaced from the bottom one up, and a gap
     * computed for one row is reused by the row above. With five items, the three-card bottom row
     * sets the gap and the two-card top row reuses it.
     */
    private void distributeGiftItems() {
        distributeGiftItemsVerticaly();
        float startedSpacing = -1f;
        for (int i=getChildCount()-1;i>=  0;i--) {
            LinearLayout llRow = (LinearLayout) getChildAt(i);
            startedSpacing = distributeGiftItemsHorizontaly(llRow, startedSpacing);
        }
    }

    /**
     * Returns the gap share used for this row, or -1 for a single card, which gets no margins.
     * Free width is split into one share per gap, counting both outer edges, in integer
     * arithmetic. For example, a 1000px width with three 300px cards leaves 100px, and 100 / 4
     * gives 25.
     */
    private float distributeGiftItemsHorizontaly(LinearLayout llRow, float startedSpacing) {
        int childCount = llRow.getChildCount();
        float freeItemSpace;

        if (childCount == 1) {
            freeItemSpace = -1f;
        } else {
            if (startedSpacing >= 0) {
                freeItemSpace = startedSpacing;
            } else {
                int width = getWidth();
                int itemWidth = llRow.getChildAt(0).getWidth();
                int freeSpace = width - (itemWidth * childCount);
                freeItemSpace = freeSpace / (childCount + 1);
            }
            for (int i = 0; i < childCount; i++) {
                View vItem = llRow.getChildAt(i);
                LinearLayout.LayoutParams params;
                params = (LayoutParams) vItem.getLayoutParams();
                // Each inner gap is formed by the right margin of one card plus the left margin of
                // the next, each 70% of half a share. With a share of 25 that is 8px per side,
                // 16px between cards, and the outer edges keep no margin.
                if (i < childCount - 1)
                    params.rightMargin = (int) ((freeItemSpace / 2f) * 0.7f);
                if (i > 0)
                    params.leftMargin = (int) ((freeItemSpace / 2f) * 0.7f);
            }
        }

        return freeItemSpace;
    }

    /**
     * Only two-row layouts get vertical spacing. Free height is split into three equal parts, but
     * only one part is placed between the rows, half as the first row's bottom margin and half as
     * the second row's top margin.
     */
    private void distributeGiftItemsVerticaly() {
        if (getChildCount() == 2) {
            int height = getHeight();
            float rowHeight;
            // When scaled, the row height matches the value scaleGiftItems gave the rows, so two
            // rows fill the view and the margins come out zero. With scaleFactor 1, a 600px view
            // and 200px rows give (600 - 400) / 3 = 66.67, so each margin is 33px.
            if (scaleFactor != -1 && scaleFactor != 1)
                rowHeight = (getChildAt(0).getHeight() * scaleFactor) / SCALE_OFFSET;
            else
                rowHeight = getChildAt(0).getHeight() * scaleFactor;
            float freeRowSpace = (height - (rowHeight * 2f)) / 3f;

            LinearLayout llFirstRow = (LinearLayout) getChildAt(0);
            LinearLayout.LayoutParams params;
            params = (LayoutParams) llFirstRow.getLayoutParams();
            params.bottomMargin = ((int) (freeRowSpace / 2f));

            LinearLayout llSecondRow = (LinearLayout) getChildAt(1);
            params = (LayoutParams) llSecondRow.getLayoutParams();
            params.topMargin = (int) (freeRowSpace / 2f);
        }
    }

    /**
     * Old rows and cards are removed before anything else, so a null or empty list leaves this
     * view empty. The parent's layout params are cast to RelativeLayout.LayoutParams, so this view
     * must sit inside a RelativeLayout.
     */
    private void inflateViews(List<GiftItem> giftItems) {
        removeAllViews();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setGravity(Gravity.CENTER);

        if (giftItems == null || giftItems.size() == 0)
            return;

        // One or two items share a single row; three or more use two rows.
        switch (giftItems.size()) {

            case 1:
            case 2:
                inflateSingleRow();
                break;
            case 3:
            default:
                inflateTwoRows();
                break;
        }
        inflateGiftItems(giftItems);
    }

    private void inflateGiftItems(List<GiftItem> giftItems) {
        int size = giftItems.size();
        for (int i = 0; i < size; i++) {
            GiftItem giftItem = giftItems.get(i);
            ViewGroup vParent;
            // Placement by index: with three items, item 0 is alone in the top row and items 1 and
            // 2 share the bottom row. With four or more, items 0 and 1 fill the top row and every
            // later item goes to the bottom row.
            if (i < 2)
                vParent = (ViewGroup) getChildAt((i == 1 && size == 3) ? 1 : 0);
            else
                vParent = (ViewGroup) getChildAt(1);
            View vGiftItem = obtainGiftItem(vParent, giftItem);
            vParent.addView(vGiftItem);
            vGiftItems.put(i, new Views(vGiftItem));
        }
    }

    private View obtainGiftItem(ViewGroup viewGroup, GiftItem giftItem) {
        View view = Layer.inflar(getContext(), R.layout.giftitem, viewGroup, false);
        return view;
    }

    private void inflateTwoRows() {
        addView(createRowContainer());
        addView(createRowContainer());
    }

    private void inflateSingleRow() {
        addView(createRowContainer());
    }

    /**
     * Rows span the full width and wrap their height, with cards centred horizontally inside them.
     */
    private LinearLayout createRowContainer() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(HORIZONTAL);
        return linearLayout;
    }

    @Override
    public void setGiftItemTitle(int position, String title) {
        ((TextView) vGiftItems.get(position).get(R.id.giftitem_tv_title)).setText(title);
    }

    @Override
    public void setGiftItemBorderColor(int position, int color) {
        vGiftItems.get(position).get(R.id.giftitem_upper_border).setBackgroundColor(color);
        vGiftItems.get(position).get(R.id.giftitem_lower_border).setBackgroundColor(color);
    }

    @Override
    public void setGiftItemSubtitle(int position, String subtitle) {
        ((TextView) vGiftItems.get(position).get(R.id.giftitem_tv_subtitle)).setText(subtitle);
    }

    @Override
    public void loadGiftItemImage(int position, String imageId) {
        ImageView ivImage = (ImageView) vGiftItems.get(position).get(R.id.giftitem_iv_image);
        boolean drawableGiftImage = !TextUtils.isEmpty(imageId) && !imageId.startsWith("drawable://");
        //For drawable resources we have to remove images in cache because if not, we will not redraw it
        if (!drawableGiftImage) {
            MemoryCacheUtils.removeFromCache(imageId, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(imageId, ImageLoader.getInstance().getDiskCache());
        }

        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(drawableGiftImage)
                .cacheInMemory(drawableGiftImage).build();

        ImageLoader.getInstance().displayImage(imageId, ivImage, displayImageOptions);
    }

    @Override
    public void loadGiftItemComposedImage(int position, final String backgroundImageUri, String imageUri) {
        //Obtain the image view
        ImageView ivImage = (ImageView) vGiftItems.get(position).get(R.id.giftitem_iv_image);

        // The pre-processor receives the decoded foreground bitmap before display and replaces it
        // with the composite built by obtainComposedBitmap.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().preProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return obtainComposedBitmap(bitmap, backgroundImageUri);
            }
        }).build();
        ImageLoader.getInstance().displayImage(imageUri, ivImage, displayImageOptions);
    }

    /**
     * The result matches the foreground's size. The background is loaded at that size and
     * stretched into the same rect, then the foreground is drawn over it with SRC_OVER, so the
     * background shows through the foreground's transparent pixels. If the background fails to
     * load, the foreground is drawn onto a transparent bitmap.
     */
    private Bitmap obtainComposedBitmap(Bitmap bitmap, String backgroundImageUri) {
        //Obtain the rect dest for the background bitmap
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ImageSize imageSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
        Bitmap backgroundBitmap = ImageLoader.getInstance().loadImageSync(backgroundImageUri, imageSize);
        Canvas canvas = new Canvas();
        canvas.setBitmap(resultBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, rect, paint);
            // Recycled right away because its pixels have already been copied into resultBitmap.
            backgroundBitmap.recycle();
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, null, rect, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    @Override
    public void loadFootballerImage(int position, Footballer footballer) {
        PlayerView playerView = (PlayerView) vGiftItems.get(position).get(R.id.giftitem_pl_footballer);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void showFootballerContainer(int position) {
        vGiftItems.get(position).get(R.id.giftitem_fl_footballer_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDefaultFootballerImage(int position) {
        PlayerView playerView = (PlayerView) vGiftItems.get(position).get(R.id.giftitem_pl_footballer);
        playerView.drawDefaultPlayer();
    }

    @Override
    public void setGiftItemFootballerLevel(int position, String levelRoute) {
        ImageView ivLevel = (ImageView) vGiftItems.get(position).get(R.id.giftitem_iv_level);
        ImageLoader.getInstance().displayImage(levelRoute, ivLevel);
    }

    @Override
    public void showLicenseLabel(int position) {
        vGiftItems.get(position).get(R.id.giftitem_tv_license).setVisibility(View.VISIBLE);
    }

    @Override
    public void setGiftItemLicenseLabelText(int position, String labelText) {
        ((TextView) vGiftItems.get(position).get(R.id.giftitem_tv_license)).setText(labelText);
    }

    /**
     * Makes the subtitle's left icon 70% of the resource's width, with height scaled by the same
     * factor.
     */
    @Override
    public void setSubtitleCompoundDrawable(int position, int idResource) {
        //It should always show 70% of original size.
        final float PERCENT = 0.7f;
        //First obtain the original size of the resource
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the resource's dimensions into options, without decoding
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), idResource, options);
        int w = options.outWidth;
        int h = options.outHeight;

        int wDest = (int) ((float) w * PERCENT);

        int inSampleSize = 1;
        // For a 100px-wide icon wDest is 70, so the test 50 > 70 fails, inSampleSize stays 1 and
        // finalScale is 0.7, giving a 70px icon.
        while (w / 2 > wDest) {
            w /= 2;
            h /= 2;
            inSampleSize *= 2;
        }

        float finalScale = (float) wDest / (float) w;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inSampleSize = inSampleSize;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Load the decoded bitmap
        Bitmap sampledSrcBitmap = BitmapFactory.decodeResource(getResources(), idResource, options);

        // Resize the bitmap to the required destination size
        Matrix matrix = new Matrix();
        matrix.postScale(finalScale, finalScale);
        Bitmap scaledBitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);
        // Only the scaled copy is kept for the drawable, so the decoded source is released.
        sampledSrcBitmap.recycle();

        Drawable drawable = new BitmapDrawable(getResources(), scaledBitmap);
        TextView tvSubtitle = (TextView) vGiftItems.get(position).get(R.id.giftitem_tv_subtitle);
        tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void hideDescriptionIcon(int position) {
        vGiftItems.get(position).get(R.id.giftitem_iv_info).setVisibility(View.GONE);
    }

    @Override
    public void showDescriptionIcon(int position) {
        vGiftItems.get(position).get(R.id.giftitem_iv_info).setVisibility(View.VISIBLE);
    }

    @Override
    public void configureDescriptionIcon(int position, int color) {
        ImageView ivDescription = (ImageView) vGiftItems.get(position).get(R.id.giftitem_iv_info);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.circle_simple);
        // MULTIPLY tints the circle by multiplying its pixels with the given colour.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // View.setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ivDescription.setBackground(drawable);
        else
            ivDescription.setBackgroundDrawable(drawable);
    }

    @Override
    public void showDescriptionDialog(GiftItem giftItem) {
        // Requests from the presenter are forwarded to the host only when a callback was given to
        // loadGiftItems.
        if(callback != null)
            callback.showDescriptionDialog(giftItem);
    }

    public void markAsOwned() {
        presenter.markAsOwned();
    }

    @Override
    public void showGiftItemTick(int position) {
        final ImageView ivTick = (ImageView) vGiftItems.get(position).get(R.id.giftitem_iv_tick);
        ivTick.setVisibility(VISIBLE);
        ivTick.setAlpha(0.0f);
        // The tick shrinks from twice its size to normal with an overshoot and is hidden until the
        // animation starts. Each position waits 200 ms longer, so position 2 starts after 400 ms.
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(ivTick,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 1f));
        scale.setDuration(500);
        scale.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivTick.setAlpha(1f);
            }
        });
        scale.setInterpolator(new OvershootInterpolator());
        scale.setStartDelay(200*position);
        scale.start();
    }

    @Override
    public void hideFootballerPlanetImage(int position) {
        vGiftItems.get(position).get(R.id.giftitem_iv_planet).setVisibility(View.GONE);
    }

    @Override
    public void showFootballerPlanetImage(int position) {
        vGiftItems.get(position).get(R.id.giftitem_iv_planet).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFootballerPlanetImage(int position, Planet planet) {
        // The planet's image name is resolved to a drawable resource id through the shared planet
        // image cache.
        String resourceName = planet.getPlanetImage().get();
        int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        ImageView ivPlanet = (ImageView) vGiftItems.get(position).get(R.id.giftitem_iv_planet);
        ivPlanet.setImageResource(resourceId);
    }
}
