/*
 * Draws a vertical picker over the items of a NumericWheelAdapter and scrolls it by touch. Every
 * scroll goes through setPosition, which clamps a continuous position counted in items, rounds it
 * to currentItem and tells each listener when that index changes. Dragging moves the position
 * directly. Lifting the finger adds an overshoot based on velocity and animates to a whole index
 * with a ValueAnimator. onDraw draws only the items near the position, fades them by their
 * distance from the centre and overlays dark gradients at the top and bottom.
 */
package com.fennenex.view.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fennenex.view.wheelpicker.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

// Rueda vertical de valores: se arrastra y se para en el elemento mas cercano al centro
public class WheelView extends View {

    /**
     * Length in milliseconds of each snap animation that animateTo starts.
     */
    private static final int SCROLL_DURATION = 300;

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    /**
     * Null until setViewAdapter is called; getItemsCount treats null as zero items, so drawing,
     * touch and setCurrentItem all do nothing.
     */
    private NumericWheelAdapter viewAdapter;
    /**
     * Number of rows the height is divided into; onMeasure, getItemHeight, the drawn range and the
     * shadow height all read it.
     */
    private int visibleItems = 5;
    private boolean drawShadows = true;
    /**
     * Kept equal to Math.round(position) by setPosition; listeners only hear about changes to this
     * value.
     */
    private int currentItem = 0;
    private float position = 0; // posicion continua, en elementos
    /**
     * Y of the previous touch event, so each ACTION_MOVE scrolls by the distance moved since the
     * last event.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * The running snap animation, or null; stopAnimation cancels it before any new scroll so an
     * old animation cannot keep moving the position.
     */
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Copies the adapter's text colour and size into the paint once, so later setter calls on the
     * adapter show only after setViewAdapter is called again. Position and currentItem are reset
     * directly rather than through setPosition, so listeners are not told about the jump to item
     * 0.
     */
    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        textPaint.setColor(viewAdapter.getTextColor());
        textPaint.setTextSize(viewAdapter.getTextSize());
        stopAnimation();
        position = 0;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Only requests a layout; onMeasure and getItemHeight read the new count on the next pass.
     */
    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Does nothing when there are no items. The index is clamped to the item range, so with 10
     * items -3 becomes 0 and 12 becomes 9, and it is then animated or jumped to.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (getItemsCount() == 0)
            return;
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        // Cancelling first stops an old animation from overwriting the new target on its next
        // frame.
        stopAnimation();
        if (animated) {
            animateTo(index);
        } else {
            setPosition(index);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Once laid out, rows share the height equally, so 500 px over 5 items gives 100 px rows.
     * Before layout it uses 1.6 text sizes, the same row height that onMeasure asks for.
     */
    private float getItemHeight() {
        if (getHeight() > 0 && visibleItems > 0)
            return getHeight() / (float) visibleItems;
        return textPaint.getTextSize() * 1.6f;
    }

    /**
     * Clamps to the range 0 to count-1, or to 0 when there are no items. With 10 items, 3.6 stays
     * 3.6 and rounds to item 4, while 11.2 clamps to 9. A listener is only called when the rounded
     * index changes, so a drag from 3.4 to 3.6 fires onChanged(3, 4) once.
     */
    private void setPosition(float newPosition) {
        position = Math.max(0, Math.min(newPosition, Math.max(0, getItemsCount() - 1)));
        int item = Math.round(position);
        if (item != currentItem) {
            // The old index is saved before the assignment so listeners receive both values.
            int old = currentItem;
            currentItem = item;
            for (OnWheelChangedListener listener : changingListeners)
                listener.onChanged(this, old, item);
        }
        invalidate();
    }

    /**
     * Starts from the current fractional position, so a snap from 3.6 to 4 takes the same 300 ms
     * as one from 0 to 4. Each frame goes through setPosition, so listeners fire as the wheel
     * passes each index.
     */
    private void animateTo(int index) {
        animator = ValueAnimator.ofFloat(position, index);
        animator.setDuration(SCROLL_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * A cancelled ValueAnimator sends no more updates, so the position stays where the last frame
     * left it.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (int i = 0; i < getItemsCount(); i++)
            maxText = Math.max(maxText, textPaint.measureText(viewAdapter.getItemText(i).toString()));
        int width = (int) maxText + getPaddingLeft() + getPaddingRight();
        int height = (int) (textPaint.getTextSize() * 1.6f * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no adapter or no items nothing is drawn, not even the shadows.
        if (getItemsCount() == 0)
            return;
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Negating half of ascent plus descent shifts the baseline so each text is centred
        // vertically on its y.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        // Indexes that can be on screen are half the rows on each side of the position plus one
        // spare each way. Position 3.4 with 5 rows gives 3-2-1 = 0 to 4+2+1 = 7, which the loop
        // then clips to the item range.
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        int last = (int) Math.ceil(position) + visibleItems / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(last, getItemsCount() - 1); i++) {
            // Item 3 at position 3.4 with 100 px rows is drawn 40 px above the centre.
            float y = centerY + (i - position) * itemHeight;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            // Alpha falls linearly from 255 at the centre to 76 at half the height away or
            // further, because distance is capped at 1 and 255 times 0.3 truncates to 76.
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(viewAdapter.getItemText(i).toString(), getWidth() / 2f, y + textOffset, textPaint);
        }
        if (drawShadows) {
            // Each shadow covers the whole rows above or below the centre row; visibleItems / 2 is
            // integer division, so 5 rows of 100 px give 200 px of shadow.
            float shadowHeight = itemHeight * (visibleItems / 2);
            // The gradients depend on the current height, so both are rebuilt on every draw: the
            // top one goes from dark to transparent and the bottom one from transparent to dark.
            shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, Color.argb(200, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight() - shadowHeight, 0, getHeight(), Color.TRANSPARENT, Color.argb(200, 0, 0, 0), Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or empty leaves the touch unconsumed.
        if (!isEnabled() || getItemsCount() == 0)
            return false;
        // The tracker is obtained on the first event of a gesture and recycled on up or cancel, so
        // each gesture starts with a fresh one.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any snap in progress, so the finger takes over from the
                // current position.
                stopAnimation();
                // Stops a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up one row scrolls forward one item: lastY 300 to 200 with 100
                // px rows adds 1.0 to the position.
                setPosition(position + (lastY - event.getY()) / getItemHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With 1000 as the unit, the velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                // con velocidad la rueda sigue girando unos elementos mas
                float extra = -velocityTracker.getYVelocity() / getItemHeight() * 0.15f;
                // An upward fling of -2000 px/s with 100 px rows adds 2000 / 100 * 0.15 = 3 items,
                // so from 3.4 the target is round(6.4) = 6, which setCurrentItem then clamps and
                // animates to.
                int target = Math.round(position + extra);
                setCurrentItem(target, true);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Stored after every action, including the down, so the first move measures from the
        // touch-down point.
        lastY = event.getY();
        // Consuming the down event is what keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
