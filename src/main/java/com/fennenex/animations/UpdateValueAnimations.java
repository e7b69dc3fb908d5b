/*
 * Static builders for the update-value screen: player rows sliding in, the list header entering
 * and leaving, the circle growing or shrinking, and the team value appearing. Each method looks up
 * child views by id under the passed view, chains steps on a new SimpleAnimation and starts it.
 * Callers pass a Runnable where a sequence hands off to their own code.
 */
package com.fennenex.animations;

import android.view.View;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.tools.Functions;

public class UpdateValueAnimations {
	public static SimpleAnimation circleAnim;
	
	/**
	 * The current-points text is animated twice: first it slides in from -300 with the row, then,
	 * as its own later step, it scales to 1.2 on both axes.
	 */
	public static void showEnterPlayer(View item) {
		new SimpleAnimation()
			.setStartDelayGeneral(1000)
			.newAnimation(item, "translationX", -300, 0)
				.setVisibilityInitial(View.INVISIBLE)
				.addAnimation("alpha", 0.0f, 1.0f)
					.playWithLast()
			.newAnimation(item.findViewById(R.id.item_update_value_tv_current_ptos), "translationX", -300, 0)
				.setVisibilityInitial(View.INVISIBLE)
				.playAfterLast()
			.newAnimation(item.findViewById(R.id.item_update_value_tv_diff_ptos), "translationX", -300, 0)
				.setVisibilityInitial(View.INVISIBLE)
				.playAfterLast()
				.addAnimation("alpha", 0.0f, 1.0f)
					.playWithLast()
			.newAnimation(item.findViewById(R.id.item_update_value_tv_current_ptos), "scaleX", 1.0f, 1.2f)
				.playAfterLast()
				.addAnimation("scaleY", 1.0f, 1.2f)
					.playWithLast()
			.start();
	}

	public static void showEnterPlayerList(View view) {
		new SimpleAnimation()
			.setStartDelayGeneral(1000)
			.newAnimation(view.findViewById(R.id.update_value_rl_header), "translationY", -50, 0)
					.setVisibilityInitial(View.INVISIBLE)
					.addAnimation("alpha", 0.0f, 1.0f)
					.playWithLast()
			.start();
	}

	/**
	 * Reverses the entry made by showEnterPlayerList. The header moves up 50 and fades, the skip
	 * text moves right 50 and fades, and the player content fades out; run is registered through
	 * addListenerGeneral with false.
	 */
	public static void showSkipPlayerList(View view, Runnable run) {
		new SimpleAnimation()
			.newAnimation(view.findViewById(R.id.update_value_rl_header), "translationY", 0, -50)
					.addAnimation("alpha", 1.0f, 0.0f)
					.playWithLast()
			.newAnimation(view.findViewById(R.id.update_value_tv_skip), "translationX", 0, 50)
					.addAnimation("alpha", 1.0f, 0.0f)
					.playWithLast()
			.newAnimation(view.findViewById(R.id.update_value_ll_content_players), "alpha", 1.0f, 0.0f)
					.addListenerGeneral(run, false)
			.start();
	}

	/**
	 * The scale time grows with the caller's time plus 500 ms. For example, a time of 1000 gives a
	 * 1500 ms grow from 1.0 to 1.2, after the 500 ms general delay.
	 */
	public static void showCircleIncrement(View view, int time) {
		new SimpleAnimation()
				.newAnimation(view.findViewById(R.id.update_value_iv_circle), "scaleXY", 1.0f, 1.2f)
					.setStartDelayGeneral(500)
					.setDuration(time+500)
				.start();
	}

	/**
	 * Uses the same timing as showCircleIncrement but shrinks the circle to 0.8.
	 */
	public static void showCircleDecrement(View view, int time){
		new SimpleAnimation()
				.newAnimation(view.findViewById(R.id.update_value_iv_circle), "scaleXY", 1.0f, 0.8f)
				.setStartDelayGeneral(500)
				.setDuration(time+500)
				.start();
	}

	public static void showEnterTeamValue(View view, Runnable run) {
		// The cast is needed because setColorFilter belongs to ImageView, and the tint is applied
		// before animating so the circle enters already in the personalized color.
		ImageView circle = (ImageView)view.findViewById(R.id.update_value_iv_circle);
		circle.setColorFilter(Functions.getPersonalizedColor(circle.getContext()));
		
		new SimpleAnimation()
				.newAnimation(view.findViewById(R.id.update_value_rl_header), "translationY", -50, 0)
				.addAnimation("alpha", 0.0f, 1.0f)
				.setVisibilityInitial(View.GONE)
				.playWithLast()
				.newAnimation(view.findViewById(R.id.update_value_iv_flekys), "alpha", 0.0f, 1.0f)
					.setVisibilityInitial(View.INVISIBLE)
					.playAfterLast()
			    .newAnimation(circle, "scaleX", 0.0f, 1.0f)
					.setDuration(300)
					.playAfterLast()
					.setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
					.setVisibilityInitial(View.GONE)
					.addAnimation("scaleY", 0.0f, 1.0f)
					.playWithLast()
				.newAnimation(view.findViewById(R.id.update_value_tv_team_value), "translationY", 50, 0)
					.playAfterLast()
					.setVisibilityInitial(View.GONE)
					.addAnimation("alpha", 0.0f, 1.0f)
					.playWithLast()
				.addListenerGeneral(run, false)
			    .start();
	}

	/**
	 * Slides four texts up from 50 while they fade in; the team-value difference ends at -10
	 * rather than 0, so it rests slightly higher than the others.
	 */
	public static void showEnterTeamValueAfterPoints(View view) {
		new SimpleAnimation()
				.newAnimation(view.findViewById(R.id.update_value_tv_msg), "translationY", 50, 0)
					.addAnimation("alpha", 0.0f, 1.0f)
					.setVisibilityInitial(View.INVISIBLE)
					.playWithLast()
				.newAnimation(view.findViewById(R.id.update_value_tv_alineacion), "translationY", 50, 0)
					.addAnimation("alpha", 0.0f, 1.0f)
					.setVisibilityInitial(View.INVISIBLE)
					.playWithLast()
				.newAnimation(view.findViewById(R.id.update_value_tv_aceptar), "translationY", 50, 0)
					.addAnimation("alpha", 0.0f, 1.0f)
					.setVisibilityInitial(View.INVISIBLE)
					.playWithLast()
				.newAnimation(view.findViewById(R.id.update_value_tv_team_value_diff), "translationY", 50, -10)
					.addAnimation("alpha", 0.0f, 1.0f)
					.setVisibilityInitial(View.INVISIBLE)
					.playWithLast()
				.start();
	}
}
