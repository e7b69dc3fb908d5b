/*
 * Interpolating evaluator that also sends each frame's value, cast to int, to a ProgressAnimation,
 * so an animator using it redraws a progress drawing on every frame.
 */
package com.fennenex.view.dailytaskcircularprogress;

import android.animation.TypeEvaluator;

public class CircleEvaluator implements TypeEvaluator<Number> {

    public interface ProgressAnimation {
        void draw(int progress);
    }

    private final ProgressAnimation progressAnimation;

    public CircleEvaluator(ProgressAnimation progressAnimation) {
        this.progressAnimation = progressAnimation;
    }

    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float value = start + fraction * (endValue.floatValue() - start);
        // The cast truncates: start 0, end 50 and fraction 0.33 give 16.5, so draw(16) runs while
        // 16.5 is returned to the animator.
        progressAnimation.draw((int) value);
        return value;
    }
}
