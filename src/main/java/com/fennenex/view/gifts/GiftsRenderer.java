/*
 * Animates gift sprites, coins or cash, that travel from origin points to target points across a
 * field the size of the screen. startAnimation builds one GiftSystem per wrapper, staggers them by
 * a growing delay, records a shared start time and resumes rendering. updateState advances every
 * system each frame and pauses once none is alive. renderDrawing clears the canvas and draws each
 * visible particle centered on its position. The isRunning flag gates both updating and drawing,
 * and the resumeRendering and pauseRendering overrides keep it in step with the base class.
 */
package com.fennenex.view.gifts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.fennenex.core.R;
import com.fennenex.view.animationrenderer.TextureRenderer;
import com.fennenex.view.gifts.model.GiftParticle;
import com.fennenex.view.gifts.model.GiftSystem;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.gifts.model.GiftWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftsRenderer extends TextureRenderer {

    /**
     * Multiplied by each wrapper's list index, so the first system gets delay 0, the second 400
     * and the third 800.
     */
    private static final int GIFT_SYSTEM_DELAY = 400;
    private Paint paint;
    private Rect field;
    private Map<GiftType, Bitmap> sprites;
    private List<GiftSystem> giftSystems;
    private long started;
    private boolean isRunning;

    public GiftsRenderer(Context context) {
        super(context);
        init();
    }

    public GiftsRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftsRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls this. giftSystems starts as an empty list, so updateState and
     * renderDrawing can iterate safely before any animation starts.
     */
    @Override
    protected void init() {
        super.init();
        this.isRunning = false;
        loadPaint();
        loadSprites();
        loadField();
        giftSystems = new ArrayList<>();
    }

    /**
     * The field covers the whole default display in pixels and is passed to every GiftSystem as
     * its bounds.
     */
    private void loadField() {
        this.field = new Rect();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.field.set(0, 0, size.x, size.y);
    }

    /**
     * Only COINS and CASH get bitmaps. Any other type maps to null, and drawParticle skips such
     * particles.
     */
    private void loadSprites() {
        this.sprites = new HashMap<>();
        this.sprites.put(GiftType.COINS, getCoinsBitmap());
        this.sprites.put(GiftType.CASH, getCashBitmap());
    }

    /**
     * The cast requires the resource to load as a BitmapDrawable.
     */
    private Bitmap getCashBitmap() {
        Drawable drawable = getResources().getDrawable(R.drawable.cash_task);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private Bitmap getCoinsBitmap() {
        Drawable drawable = getResources().getDrawable(R.drawable.ico_shield);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private void loadPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    /**
     * Liveness is OR-ed across all systems, so rendering pauses only after the last one dies. With
     * an empty list the flag stays false, and the first update pauses at once.
     */
    @Override
    protected void updateState(double interpolator) {
        if(isRunning) {
            boolean isGiftSystemsAlive = false;
            for (GiftSystem giftSystem : giftSystems) {
                giftSystem.updateState(started, interpolator);
                isGiftSystemsAlive |= giftSystem.isAlive();
            }
            if (!isGiftSystemsAlive) {
                pauseRendering();
            }
        }
    }

    /**
     * Clearing with CLEAR mode wipes the previous frame on every call. While not running, the
     * surface is left fully transparent. The method is synchronized with startAnimation, so the
     * list is not replaced in the middle of a draw.
     */
    @Override
    protected synchronized void renderDrawing(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (this.isRunning) {
                for (GiftSystem giftSystem : giftSystems) {
                    drawGiftSystem(canvas, giftSystem);
                }
            }
        }
    }

    private void drawGiftSystem(Canvas canvas, GiftSystem giftSystem) {
        for (GiftParticle particle : giftSystem.getParticles()) {
            drawParticle(canvas, particle);
        }
    }

    /**
     * The offsets center the sprite on the particle. For example, a 64x48 bitmap at particle (200,
     * 300) is drawn with its top-left corner at (168, 276).
     */
    private void drawParticle(Canvas canvas, GiftParticle particle) {
        if (canvas != null && sprites.get(particle.getType()) != null && particle.isVisible()) {
            float xOffset = sprites.get(particle.getType()).getWidth() / 2.0f;
            float yOffset = sprites.get(particle.getType()).getHeight() / 2.0f;

            int x = (int) (particle.getX() - xOffset);
            int y = (int) (particle.getY() - yOffset);

            canvas.drawBitmap(sprites.get(particle.getType()), x, y, paint);
        }
    }

    /**
     * Any earlier systems are dropped by assigning a new list. With a null list, started is left
     * unchanged and the empty list makes the next updateState pause rendering.
     */
    public synchronized void startAnimation(List<GiftWrapper> giftWrapperList) {
        resumeRendering();
        giftSystems = new ArrayList<>();
        if(giftWrapperList != null) {
            int index = 0;
            for (GiftWrapper giftWrapper : giftWrapperList) {
                GiftType type = giftWrapper.getType();
                Point pOrigin = giftWrapper.getOriginPoint();
                Point pTarget = giftWrapper.getTargetPoint();
                GiftSystem giftSystem = new GiftSystem(field, pOrigin, pTarget, type);
                giftSystem.setDelay(index * GIFT_SYSTEM_DELAY);
                giftSystems.add(giftSystem);
                index++;
            }
            // All systems share this start time; each system's delay is counted from it.
            started = System.currentTimeMillis();
        }
    }

    /**
     * The flag is set before the base class resumes, so the first frame already sees isRunning as
     * true.
     */
    @Override
    protected void resumeRendering() {
        this.isRunning = true;
        super.resumeRendering();
    }

    @Override
    protected void pauseRendering() {
        this.isRunning = false;
        super.pauseRendering();
    }
}
