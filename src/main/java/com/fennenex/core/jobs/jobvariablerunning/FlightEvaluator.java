/*
 * Float evaluator that, on each evaluation, also bobs a view vertically around the Y it had at
 * construction.
 */
package com.fennenex.core.jobs.jobvariablerunning;

import android.animation.FloatEvaluator;
import android.support.annotation.NonNull;
import android.view.View;

public class FlightEvaluator extends FloatEvaluator {

    private View view;
    private float y;
    private float half;

    public FlightEvaluator(View view) {
        this.view = view;
        this.y = view.getY();
        int minY = (int)(y - view.getHeight()/2);
        int maxY = (int)(y + view.getHeight()/2);
        // Truncated to ints, so y=100, height 40 gives minY 80, maxY 120, half 20.
        this.half = (maxY - minY) / 2f;
    }

    @NonNull
    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        double value = super.evaluate(fraction, startValue, endValue).floatValue();
        double sin = Math.sin(value);
        // Sine of the interpolated value sets the offset; the value itself is returned.
        float updatedY = (float) (y - half*sin);
        view.setY(updatedY);
        return (float) value;
    }

}
