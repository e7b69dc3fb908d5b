/*
 * Runs the staged entrance animations for the points-update screen: a fixed sequence for the
 * team-value panel and a per-row slide-in for list items. startTeamValueContainer passes a running
 * start time in milliseconds through the private anim* steps. Each step uses that time as its
 * start delay and returns the time at which the next step should begin, so the elements appear in
 * a cascade. Each view's alpha is set to 0 before its animator is scheduled, so it stays invisible
 * until its delay runs out.
 */
package com.fennenex.view.pointsupdater.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.pointsupdater.ViewHolder;

public class Animations {
    /**
     * Base unit in milliseconds for the list-row animations. A row slides for 2 units, its points
     * text slides for 4, and rows are staggered by 2 units per index.
     */
    public static final int ANIM_DURATION = 300;

    private Views vw;

    public Animations(Views vw) {
        this.vw = vw;
    }

    /**
     * Traced from the initial 200: the flekys image starts at 200 and the circle at 700. The team
     * value text fades and rises at 600, with its count-up at 1350. The difference label starts at
     * 3200, the message at 3600, the line-up button at 4000 and the accept button at 4400. Steps
     * that use post count their delay from when the posted runnable runs.
     */
    public void startTeamValueContainer(int firstTeamValue, int currentTeamValue) {
        int timeIndexInMiliseconds = 200;
        timeIndexInMiliseconds = animFleky(timeIndexInMiliseconds);
        timeIndexInMiliseconds = animTeamValueCircle(timeIndexInMiliseconds);
        timeIndexInMiliseconds = animTeamValueText(timeIndexInMiliseconds, firstTeamValue, currentTeamValue);
        timeIndexInMiliseconds = animDifferenceTeamValue(timeIndexInMiliseconds);
        timeIndexInMiliseconds = animMessage(timeIndexInMiliseconds);
        timeIndexInMiliseconds = animLineUpButton(timeIndexInMiliseconds);
        // This is the last step, so its returned time is discarded.
        animAcceptButton(timeIndexInMiliseconds);
    }

    private int animAcceptButton(int timeIndexInMiliseconds) {
        final View vAcceptButton = vw.get(R.id.update_value_tv_aceptar);
        vAcceptButton.setAlpha(0.0f);
        // The button stays disabled while it is invisible so it can't be tapped during the start
        // delay. The listener enables it once the fade actually begins.
        vAcceptButton.setEnabled(false);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(vAcceptButton, "alpha", 0.0f, 1.0f);
        alpha.setDuration(1000);
        alpha.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vAcceptButton.setEnabled(true);
            }
        });
        alpha.setStartDelay(timeIndexInMiliseconds);
        alpha.start();

        return timeIndexInMiliseconds;
    }

    private int animLineUpButton(int timeIndexInMiliseconds) {
        final View vLineUpButton = vw.get(R.id.update_value_tv_alineacion);
        vLineUpButton.setAlpha(0.0f);
        vLineUpButton.setEnabled(false);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(vLineUpButton, "alpha", 0.0f, 1.0f);
        alpha.setDuration(1000);
        alpha.setStartDelay(timeIndexInMiliseconds);
        alpha.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vLineUpButton.setEnabled(true);
            }
        });
        alpha.start();
        // The next step starts 400 ms after this fade begins, overlapping the 1000 ms fade rather
        // than waiting for it to end.
        timeIndexInMiliseconds += 400;

        return timeIndexInMiliseconds;
    }

    private int animMessage(int timeIndexInMiliseconds) {
        final View vMessage = vw.get(R.id.update_value_tv_msg);
        vMessage.setAlpha(0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(vMessage, "alpha", 0.0f, 1.0f);
        alpha.setDuration(1000);
        alpha.setStartDelay(timeIndexInMiliseconds);
        alpha.start();
        timeIndexInMiliseconds += 400;

        return timeIndexInMiliseconds;
    }

    private int animDifferenceTeamValue(final int timeIndexInMiliseconds) {
        final View vDifferenceTeamValue = vw.get(R.id.update_value_tv_team_value_diff);
        vDifferenceTeamValue.setAlpha(0.0f);
        // Deferred with post so that getHeight, read inside for the rise offset, gives the
        // laid-out height rather than zero.
        vDifferenceTeamValue.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(vDifferenceTeamValue, "alpha", 0.0f, 1.0f);
                alpha.setDuration(1000);
                alpha.setStartDelay(timeIndexInMiliseconds);
                alpha.start();

                // The label rises from half its own height below its resting place while it fades
                // in.
                ObjectAnimator ty = ObjectAnimator.ofFloat(vDifferenceTeamValue, "translationY", vDifferenceTeamValue.getHeight() / 2, 0.0f);
                ty.setDuration(500);
                ty.setStartDelay(timeIndexInMiliseconds);
                ty.start();
            }
        });

        return timeIndexInMiliseconds + 400;
    }

    private int animTeamValueText(final int timeIndexInMiliseconds, final int firstTeamValue, final int currentTeamValue) {
        final TextView tvTeamValue = (TextView) vw.get(R.id.update_value_tv_team_value);
        tvTeamValue.setAlpha(0.0f);
        tvTeamValue.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(tvTeamValue, "alpha", 0.0f, 1.0f);
                alpha.setDuration(1000);
                // The text fades and rises at half the incoming time, so it appears before the
                // circle step that was chained ahead of it; for example, 1200 gives 600.
                alpha.setStartDelay(timeIndexInMiliseconds / 2);
                alpha.start();

                ObjectAnimator ty = ObjectAnimator.ofFloat(tvTeamValue, "translationY", tvTeamValue.getHeight() / 2, 0.0f);
                ty.setDuration(500);
                ty.setStartDelay(timeIndexInMiliseconds / 2);
                ty.start();

                View ivCircle = vw.get(R.id.update_value_iv_circle);
                // Counts the displayed number from firstTeamValue to currentTeamValue over 2000
                // ms, and the evaluator also rescales the circle on each frame. It begins 750 ms
                // after the text starts appearing.
                ValueAnimator teamValueAnimator = ValueAnimator.ofObject(new TeamValueEvaluator(tvTeamValue, ivCircle),
                                firstTeamValue, currentTeamValue);
                teamValueAnimator.setDuration(2000);
                teamValueAnimator.setStartDelay(timeIndexInMiliseconds / 2 + 750);
                teamValueAnimator.start();
            }
        });

        // Advancing by 2000 makes the difference label wait until the count-up is nearly done.
        // From 1200, the count runs from 1350 to 3350 and the label starts at 3200.
        return timeIndexInMiliseconds + 2000;
    }

    private int animFleky(int timeIndexInMiliseconds) {
        View ivFleky = vw.get(R.id.update_value_iv_flekys);
        ivFleky.setAlpha(0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivFleky, "alpha", 0.0f, 1.0f);
        alpha.setDuration(1000);
        alpha.setStartDelay(timeIndexInMiliseconds);
        alpha.start();
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(ivFleky,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f));
        scale.setDuration(1000);
        // An overshoot tension of 2 makes the image grow past full size and settle back, in step
        // with its fade.
        scale.setInterpolator(new OvershootInterpolator(2));
        scale.setStartDelay(timeIndexInMiliseconds);
        scale.start();
        timeIndexInMiliseconds += 500;

        return timeIndexInMiliseconds;
    }

    private int animTeamValueCircle(int timeIndexInMiliseconds) {
        View ivCircle = vw.get(R.id.update_value_iv_circle);
        ivCircle.setAlpha(0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivCircle, "alpha", 0.0f, 1.0f);
        alpha.setDuration(500);
        alpha.setStartDelay(timeIndexInMiliseconds);
        alpha.start();

        // Returns the incremented value; the assignment to the parameter has no other effect.
        return timeIndexInMiliseconds += 500;
    }

    /**
     * Slides one list row in from the left, delayed by its index so that rows enter one after
     * another. The row and its current-points text stay transparent until their own slides start.
     * For index 2, the row starts after 1200 ms and its points text after 1350 ms.
     */
    public void startTeamValueViewHolder(final ViewHolder viewHolder, final int index) {
        viewHolder.vRoot.setAlpha(0.0f);
        viewHolder.tvCurrentPoints.setAlpha(0.0f);
        viewHolder.vRoot.post(new Runnable() {
            @Override
            public void run() {
                // The row starts one full row width to the left, so it enters from just off its
                // own left edge. Running inside post means getWidth gives the laid-out width.
                ObjectAnimator tx = ObjectAnimator.ofFloat(viewHolder.vRoot, "translationX", -viewHolder.vRoot.getWidth(), 0.0f);
                tx.setDuration(ANIM_DURATION * 2);
                tx.setStartDelay(index * ANIM_DURATION * 2);
                tx.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewHolder.vRoot.setAlpha(1.0f);
                    }
                });
                tx.start();

                final int[] location = new int[2];
                viewHolder.tvCurrentPoints.getLocationOnScreen(location);
                // Negating the text's on-screen x makes the starting translation put it at the
                // left edge of the screen, from where it travels back to its layout position.
                int xPosition = -location[0];
                ObjectAnimator currentTeamValueTx = ObjectAnimator.ofFloat(viewHolder.tvCurrentPoints, "translationX", xPosition, 0.0f);
                currentTeamValueTx.setDuration(ANIM_DURATION * 4);
                // The text starts half a unit (150 ms) after its row and runs twice as long, so it
                // trails the row in.
                currentTeamValueTx.setStartDelay(index * ANIM_DURATION * 2 + ANIM_DURATION / 2);
                currentTeamValueTx.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewHolder.tvCurrentPoints.setAlpha(1.0f);
                    }
                });
                currentTeamValueTx.start();
            }
        });
    }
}
