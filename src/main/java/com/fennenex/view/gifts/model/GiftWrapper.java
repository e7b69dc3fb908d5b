/*
 * Holds a gift's type together with its origin and target views and reports the on-screen center
 * of each, so a caller can place something between the two.
 */
package com.fennenex.view.gifts.model;

import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

public class GiftWrapper
{
    /**
     * Weak references let the views be collected while a wrapper still exists, and a cleared
     * reference makes the point getters return (0, 0).
     */
    private WeakReference<View> originWeakReference;
    private WeakReference<View> targetWeakReference;
    private GiftType type;

    public GiftWrapper(GiftType type, View originView, View targetView)
    {
        this.type = type;
        originWeakReference = new WeakReference<>(originView);
        targetWeakReference = new WeakReference<>(targetView);
    }

    public Point getOriginPoint()
    {
        View view = originWeakReference.get();
        return getCenterViewPoint(view);
    }

    private Point getCenterViewPoint(View view)
    {
        Point point = new Point(0, 0);
        if (view != null)
        {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = view.getWidth();
            int height = view.getHeight();
            // The center is the screen location plus half the size, so a view at (100, 200) sized
            // 50 by 30 gives (125, 215).
            point.x = location[0] + width / 2;
            point.y = location[1] + height / 2;
        }
        return point;
    }

    public Point getTargetPoint()
    {
        View view = targetWeakReference.get();
        return getCenterViewPoint(view);
    }

    public GiftType getType()
    {
        return type;
    }
}
