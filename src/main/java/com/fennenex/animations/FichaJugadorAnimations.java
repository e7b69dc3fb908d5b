/*
 * Slides the player-card panel's close bar and scroll container in from above and back out again,
 * with each method building and starting one SimpleAnimation chain on views taken from the given
 * Views.
 */
package com.fennenex.animations;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

public class FichaJugadorAnimations {

	//Ficha Jugador
		public static void showSelectorJugadorFragment(int height, Views vw){
			// Negating height starts both parts a full height above their place, so 500 gives
			// translationY from -500 to 0. The container follows 300 after the bar, and closing
			// swaps that order.
			final int distance = -1*height;

			new SimpleAnimation()

					.newAnimation(vw.get(R.id.inc_ficha_jug_rl_close_bar),"translationY",distance,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)

					.newAnimation(vw.get(R.id.inc_ficha_jug_ll_sv_container),"translationY",distance,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(400)
					.setStartDelay(300)

					.start();

		}
		public static void closeSelectorJugadorFragment(int height, Views vw, Runnable onEndListener){
			final int distance = -1*height;

			new SimpleAnimation()

					.addListenerGeneral(onEndListener,false)
					.newAnimation(vw.get(R.id.inc_ficha_jug_ll_sv_container),"translationY",0,distance)
					.setDuration(400)

					.newAnimation(vw.get(R.id.inc_ficha_jug_rl_close_bar),"translationY",0,distance)
					.setDuration(400)
					.setStartDelay(300)

					.start();
		}

}
