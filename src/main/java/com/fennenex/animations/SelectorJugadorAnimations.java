/*
 * Animates the player-selector panel. Opening drops the close bar, header, filter and name row,
 * and grid from above in that order; closing lifts them back out in reverse; selecting a player
 * reveals a before/after comparison. Each method builds one SimpleAnimation chain and starts it,
 * and the open and close methods take the panel height so the travel distance matches it.
 */
package com.fennenex.animations;

import android.animation.ObjectAnimator;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

public class SelectorJugadorAnimations {

	//Selector Jugador
		public static void showSelectorJugadorFragment(int height, Views vw){
			// The negative distance places each part one height above its place. Opening delays
			// the parts by 0, 300, 500 and 700 with duration 400, so the grid arrives last at
			// 1100.
			final int distance = -1*height;

			new SimpleAnimation()

					.newAnimation(vw.get(R.id.inc_selector_jugador_rl_close_bar),"translationY",distance,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)

					.newAnimation(vw.get(R.id.inc_selector_jugador_rl_header),"translationY",distance,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(300)

					.newAnimation(vw.get(R.id.inc_selector_jugador_rl_filters_and_names),"translationY",distance,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(500)

					.newAnimation(vw.get(R.id.inc_selector_jugador_gv),"translationY",distance,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(700)

					.start();
		}
		/**
		 * Staggers the after-selection view. The player and planet slide in from -190 first and
		 * the level from -150 at 500. The value, percentages, arrows and circle follow at 1000,
		 * and setStartDelayGeneral is given 500.
		 */
		public static void selectPlayerAnimation(Views vw, Runnable updatePointsListener){
			// From 1500, after the fade-ins that end at 1400, both arrows pulse with REVERSE at
			// 1000 and 1200, and the circle regrows from 0 to 1 every 1700 with RESTART.
			// updatePointsListener is attached with addListener after these loops.
			new SimpleAnimation()

					.setStartDelayGeneral(500)
					.newAnimation(vw.get(R.id.inc_selector_jugador_jv_despues_jugador),"translationX",-190,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.newAnimation(vw.get(R.id.inc_selector_jugador_iv_postview_planet),"translationX",-190,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)


					.newAnimation(vw.get(R.id.inc_selector_jugador_iv_despues_nivel),"translationX",-150,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(500)
					.newAnimation(vw.get(R.id.inc_selector_jugador_tv_despues_player_value),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(1000)

					.newAnimation(vw.get(R.id.inc_selector_jugador_tv_antes_percent),"translationY",18,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(1000)
					.newAnimation(vw.get(R.id.inc_selector_jugador_tv_despues_percent),"translationY",18,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(1000)

					.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_1),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(1000)
					.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_2),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(1000)
					.newAnimation(vw.get(R.id.inc_selector_jugador_tv_circle),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(1000)

					.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_1),"alpha",1,0)
					.setRepeatCount(ObjectAnimator.INFINITE)
					.setRepeatMode(ObjectAnimator.REVERSE)
					.setDuration(1000)
					.setStartDelay(1500)
					.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_2),"alpha",1,0)
					.setRepeatCount(ObjectAnimator.INFINITE)
					.setRepeatMode(ObjectAnimator.REVERSE)
					.setDuration(1200)
					.setStartDelay(1500)
					.newAnimation(vw.get(R.id.inc_selector_jugador_tv_circle),"scaleXY",0,1)
					.setRepeatCount(ObjectAnimator.INFINITE)
					.setRepeatMode(ObjectAnimator.RESTART)
					.setDuration(1700)
					.setStartDelay(1500)

					.addListener(updatePointsListener, true)

					.start();
		}
		/**
		 * Closes in the opposite order to opening: the grid goes first and the close bar last at
		 * 700, so the first part to appear is the last to leave. Each part moves from 0 to
		 * -height.
		 */
		public static void closeSelectorJugadorFragment(int height, Views vw, Runnable onEndListener){
			final int distance = -1*height;

			new SimpleAnimation()

					.addListenerGeneral(onEndListener,false)
					.newAnimation(vw.get(R.id.inc_selector_jugador_gv),"translationY",0,distance)
					.setDuration(400)

					.newAnimation(vw.get(R.id.inc_selector_jugador_rl_filters_and_names),"translationY",0,distance)
					.setDuration(400)
					.setStartDelay(300)

					.newAnimation(vw.get(R.id.inc_selector_jugador_rl_header),"translationY",0,distance)
					.setDuration(400)
					.setStartDelay(500)

					.newAnimation(vw.get(R.id.inc_selector_jugador_rl_close_bar),"translationY",0,distance)
					.setDuration(400)
					.setStartDelay(700)

					.start();
		}

	
}
