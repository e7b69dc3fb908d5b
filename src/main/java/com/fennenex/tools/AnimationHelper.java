/*
 * Moves a view along a quadratic curve from origin to dest, bent toward a middle control point,
 * through the returned ValueAnimator, which the caller must start. Each frame turns the animated
 * fraction into a distance along the curve and centres the view there.
 */
package com.fennenex.tools;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

public class AnimationHelper {

    /**
     * Each array is read as an x, y pair, so each needs at least two entries.
     */
    public static ValueAnimator getCurvedPathAnimationForView(final View viewToMove, int[] origin, int[] middle, int[] dest){
        final Path path = new Path();
        PointF start = new PointF(origin[0], origin[1]);
        PointF control = new PointF(middle[0], middle[1]);
        PointF endPoint = new PointF(dest[0], dest[1]);

        path.moveTo(start.x, start.y);
        path.quadTo(control.x, control.y, endPoint.x, endPoint.y);

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float[] pathPoint = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                PathMeasure pathMeasure = new PathMeasure(path, false);
                // The distance is measured along the curve itself, so a fraction of 0.5 on a
                // 400-pixel curve gives the point 200 pixels along it.
                float distanceUntilNow = fraction * pathMeasure.getLength();
                pathMeasure.getPosTan(distanceUntilNow, pathPoint, null);
                // Keep the view centred on the current point of the curve
                viewToMove.setX(pathPoint[0] - (viewToMove.getWidth()/2));
                viewToMove.setY(pathPoint[1] - (viewToMove.getHeight()/2));
            }


        });
        return animator;
    }
}
