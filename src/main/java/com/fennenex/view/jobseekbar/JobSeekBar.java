/*
 * Seek bar that, whenever a drag ends, animates the thumb onto the nearest of evenly spaced stops
 * placed getMax() / stretch.size() apart. The stretch list's last entry sets the maximum and its
 * first entry the starting progress. loadValueAnimator picks the target with
 * getCurrentStretchValue, and DivisorEvaluator applies each animation frame through setProgress.
 * The wrapped listener starts this after the caller's onStopTrackingTouch.
 */
package com.fennenex.view.jobseekbar;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class JobSeekBar extends SeekBar {

    private ValueAnimator valueAnimator;
    private List<Integer> stretch;

    public JobSeekBar(Context context) {
        super(context);
        init();
    }

    public JobSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        stretch = new ArrayList<>();
        for (int i = 10; i <= 100; i += 10){
            stretch.add(i);
        }

        setMax(stretch.get(stretch.size()-1));
        setProgress(stretch.get(0));
        loadValueAnimator();
    }

    private void loadValueAnimator() {
        // Cancelling first stops an older snap animation from competing over setProgress with the
        // new one.
        if (valueAnimator != null)
            valueAnimator.cancel();

        int progress = getProgress();
        int currentStretch = getCurrentStretchValue();
        // With the default list, releasing at 37 animates from 37 to 40, overshooting 40 before
        // settling.
        valueAnimator = ValueAnimator.ofObject(new DivisorEvaluator(), progress, currentStretch);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.start();
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {
        // Every callback is forwarded unchanged; the snap starts only after the caller's
        // onStopTrackingTouch has run.
        OnSeekBarChangeListener listener = new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                l.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                l.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                l.onStopTrackingTouch(seekBar);
                loadValueAnimator();
            }
        };

        super.setOnSeekBarChangeListener(listener);
    }

    public void setStretch(List<Integer> stretch) {
        this.stretch = stretch;
        // An empty list throws here on get(size-1), so callers must pass at least one entry.
        setMax(stretch.get(stretch.size()-1));
        setProgress(stretch.get(0));
        loadValueAnimator();
    }

    /**
     * Returns the band index: with max 100 and 10 entries, band 0 is progress <= 5 and band i is
     * (10i-5, 10i+5], so 37 gives 4 and 100 gives 10; if no band matches, result is left at
     * stretch.size().
     */
    public int getCurrentStretch() {
        int progress = getProgress();
        int result = 0;
        int portion = getMax() / stretch.size();

        for (int i = 0; i < stretch.size()+1; i++ ) {
            result = i;
            int currentPortion = portion * i;
            int lowerLimit = currentPortion - portion / 2;
            int upperLimit = currentPortion + portion / 2;
            if ((currentPortion == 0) ? progress <= upperLimit : progress > lowerLimit && progress <= upperLimit) break;
        }

        return result;
    }

    /**
     * Uses the same bands but returns the stop's progress value; band 0 maps to portion rather
     * than 0, so progress 3 snaps to 10.
     */
    private int getCurrentStretchValue() {
        int progress = getProgress();
        int portion = getMax() / stretch.size();
        int result = portion;

        for (int i = 0; i < stretch.size()+1; i++ ) {
            int currentPortion = portion * i;
            int lowerLimit = currentPortion - portion / 2;
            int upperLimit = currentPortion + portion / 2;
            if ((currentPortion == 0) ? progress <= upperLimit : progress > lowerLimit && progress <= upperLimit) {
                result = (currentPortion == 0) ? portion * (i+1) : currentPortion;
                break;
            }
        }

        return result;
    }

    /**
     * Interpolates like IntEvaluator and, as a side effect, applies each frame's value with
     * setProgress.
     */
    private class DivisorEvaluator extends IntEvaluator {

        @NonNull
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            int value = super.evaluate(fraction, startValue, endValue);
            setProgress(value);
            return value;
        }
    }
}
