/*
 * Builds and starts chained SimpleAnimation sequences for the team-value header. Each method looks
 * up its target views by id under the passed root view. Every call makes a fresh SimpleAnimation
 * and starts it at once, so nothing is kept between calls.
 */
package com.fennenex.animations;

import android.animation.ValueAnimator;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;

public class TeamValueAnimations {
	/**
	 * Pulses four header images by animating alpha with ValueAnimator.INFINITE and REVERSE, so
	 * each one fades back and forth without end. The 2000, 1000, 500 and 1000 ms durations give
	 * them different rhythms, and the root must contain all four ids.
	 */
	public static void showHeaderFlashes(View view){
		new SimpleAnimation()
			.newAnimation(view.findViewById(R.id.team_value_iv_luz_value), "alpha", 0.8f, 1.0f)
				.setDuration(2000)
				.setRepeatCount(ValueAnimator.INFINITE)
				.setRepeatMode(ValueAnimator.REVERSE)
			.newAnimation(view.findViewById(R.id.team_value_iv_start_value), "alpha", 1.0f, 0.0f)
				.setDuration(1000)
				.setRepeatCount(ValueAnimator.INFINITE)
				.setRepeatMode(ValueAnimator.REVERSE)
			.newAnimation(view.findViewById(R.id.team_value_iv_start_value_2), "alpha", 0.0f, 1.0f)
				.setDuration(500)
				.setRepeatCount(ValueAnimator.INFINITE)
				.setRepeatMode(ValueAnimator.REVERSE)
			.newAnimation(view.findViewById(R.id.team_value_iv_start_value_3), "alpha", 0.0f, 1.0f)
				.setDuration(1000)
				.setRepeatCount(ValueAnimator.INFINITE)
				.setRepeatMode(ValueAnimator.REVERSE)
			.start();
	}
	
	/**
	 * Pops two icons in from zero scale with a bounce, then slides the team-value text up from 50
	 * while it fades in; run is attached to the listener of that last step.
	 */
	public static void showEnterHeader(View view, Runnable run){
		new SimpleAnimation()
			.setStartDelayGeneral(1000)
			.newAnimation(view.findViewById(R.id.team_value_iv_flekys), "scaleXY", 0.0f, 1.0f)
				.setVisibilityInitial(View.INVISIBLE)
				.setDuration(200)
				.setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
			.newAnimation(view.findViewById(R.id.team_value_iv_icon_down), "scaleXY", 0.0f, 1.0f)
				.setVisibilityInitial(View.INVISIBLE)
				.setDuration(200)
				.setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
			.newAnimation(view.findViewById(R.id.team_value_tv_teamvalue), "translationY", 50, 0)
				.setVisibilityInitial(View.INVISIBLE)
				.setDuration(200)
				.setStartDelay(300)
				.addAnimation("alpha", 0.0f, 1.0f)
					.playWithLast()
				.addListener(run, false)
			.start();
	}
}
