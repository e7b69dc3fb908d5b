/*
 * Interpolates an integer animation and drives two views from it. On each frame it writes the
 * formatted value into the text view and scales the circle linearly from 1 toward 1.1 when the
 * value rises, or toward 0.9 when it falls.
 */
package com.fennenex.view.pointsupdater.animations;

import android.animation.IntEvaluator;
import android.view.View;
import android.widget.TextView;

import com.fennenex.tools.Functions;

public class TeamValueEvaluator extends IntEvaluator {
    private TextView tvTeamValue;
    private View ivCircle;
    /**
     * Cached target scale. The value -1 marks it as not yet computed, and the first evaluate call
     * fixes it for the start/end pair seen then.
     */
    private float endFraction = -1.0f;

    public TeamValueEvaluator(TextView tvTeamValue, View ivCircle) {
        this.tvTeamValue = tvTeamValue;
        this.ivCircle = ivCircle;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int value = super.evaluate(fraction, startValue, endValue);
        tvTeamValue.setText(Functions.formatNumber(value));

        final float startFraction = 1;
        float endFraction = obtainEndFraction(startValue, endValue);
        // For example, going from 1000 to 2000 at value 1500 gives 500 × 0.1 / 1000 = 0.05, so the
        // scale is 1.05.
        float rangeChanges = (value - startValue) * (endFraction - startFraction) / (endValue - startValue);
        // Equal start and end values leave endFraction at 1, and the scale is held at 1 instead of
        // using the quotient over a zero range.
        float scale = endFraction == 1.0f ? 1.0f : (startFraction + rangeChanges);
        ivCircle.setScaleX(scale);
        ivCircle.setScaleY(scale);

        return value;
    }

    private float obtainEndFraction(Integer startValue, Integer endValue) {
        if(this.endFraction > 0)
            return this.endFraction;

        this.endFraction = 1.0f;
        if(endValue > startValue) {
            this.endFraction = 1.1f;
        } else if(endValue < startValue){
            this.endFraction = 0.9f;
        }

        return this.endFraction;
    }
}
