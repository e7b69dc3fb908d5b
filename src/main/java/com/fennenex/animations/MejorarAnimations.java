/*
 * Plays the staged animations of the upgrade screen: five rows sliding up into view, the per-item
 * improving sequence, its reverse when the improvement ends, and a level-up reveal. Each method
 * builds one SimpleAnimation chain in which every newAnimation call begins a step that the
 * following setters configure, and start runs the chain. Three methods scale their one-shot
 * timings by a local multiplier of 0.5, while the looping steps keep unscaled durations.
 * mejorandoFinishedAnimation acts on largely the same item views as mejorandoAnimations and runs
 * many of its steps backwards.
 */
package com.fennenex.animations;

import android.animation.ObjectAnimator;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

public class MejorarAnimations {

	/**
	 * A positive height starts each row below its final place, so with height 800 every row
	 * travels from translationY 800 to 0.
	 */
	public static void showMejorarFragment(int height, Views vw, Runnable onEndAnimation){
			// Before the slide, each of the five rows is reset to the same state, whatever state
			// it was in before: improving panel GONE and locked/available icon VISIBLE.
			vw.get(R.id.mejorar_rl_h1).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
			vw.get(R.id.mejorar_rl_h1).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
			vw.get(R.id.mejorar_rl_h2).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
			vw.get(R.id.mejorar_rl_h2).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
			vw.get(R.id.mejorar_rl_h3).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
			vw.get(R.id.mejorar_rl_h3).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
			vw.get(R.id.mejorar_rl_h4).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
			vw.get(R.id.mejorar_rl_h4).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
			vw.get(R.id.mejorar_rl_h5).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
			vw.get(R.id.mejorar_rl_h5).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);

			// All rows last 900 and start 200 apart (0, 200, 400, 600, 800), so the fifth row
			// finishes at 800 + 900 = 1700 and the rows arrive as a staggered cascade.
			new SimpleAnimation()

					.addListenerGeneral(onEndAnimation,false)
					.newAnimation(vw.get(R.id.mejorar_rl_h1),"translationY",height,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration(900)

					.newAnimation(vw.get(R.id.mejorar_rl_h2),"translationY",height,0)
					.setDuration(900)
					.setStartDelay(200)
					.setVisibilityInitial(View.INVISIBLE)
					
					.newAnimation(vw.get(R.id.mejorar_rl_h3),"translationY",height,0)
					.setDuration(900)
					.setStartDelay(400)
					.setVisibilityInitial(View.INVISIBLE)
					
					.newAnimation(vw.get(R.id.mejorar_rl_h4),"translationY",height,0)
					.setDuration(900)
					.setStartDelay(600)
					.setVisibilityInitial(View.INVISIBLE)
					
					.newAnimation(vw.get(R.id.mejorar_rl_h5),"translationY",height,0)
					.setDuration(900)
					.setStartDelay(800)
					.setVisibilityInitial(View.INVISIBLE)

					.start();

		
	}
	/**
	 * Runs the improving reveal for one item. The locked icon shrinks away and the improving panel
	 * grows in. Then the name, remove button, level bar, level ends, shadow, time text and arrows
	 * appear in waves. After that, the shadow and both arrows loop indefinitely.
	 */
	public static void mejorandoAnimations(Views vw){
		// Halves every one-shot timing: 400 becomes (int)(400*0.5) = 200 and a delay of 2500
		// becomes 1250, while the three looping durations are not multiplied.
		float multiplier = 0.5f;
			// The loops start at (int)(3000*0.5) = 1500, after the fade-ins of the same views have
			// ended: the arrows fade in from 1250 to 1450 and the shadow from 1000 to 1200. Each
			// loop therefore takes over a view already at alpha 1, and REVERSE makes it pulse back
			// and forth. The two arrows use 1000 and 1200, so they drift out of phase.
			new SimpleAnimation()

					.newAnimation(vw.get(R.id.item_mejorar_iv_bloqueado_disponible),"scaleXY",1,0)
					.setDuration((int)(400*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_rl_mejorando),"scaleXY",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(500*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_tv_nombre),"translationY",-40,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(1000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_rl_quitarlisto),"translationY",-60,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(1000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_rl_level),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(1500*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_levels_background),"scaleX",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(1500*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_level_start),"translationX",30,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_level_start),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_level_end),"translationX",-30,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_level_end),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_sombra),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_tv_time_remaining),"translationY",100,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2500*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_1),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2500*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_2),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(400*multiplier))
					.setStartDelay((int)(2500*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_sombra),"scaleXY", 0,1.1f)
					.setRepeatCount(ObjectAnimator.INFINITE)
					.setRepeatMode(ObjectAnimator.REVERSE)
					.setDuration(2000)
					.setStartDelay((int)(3000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_1),"alpha",1,0)
					.setRepeatCount(ObjectAnimator.INFINITE)
					.setRepeatMode(ObjectAnimator.REVERSE)
					.setDuration(1000)
					.setStartDelay((int)(3000*multiplier))

					.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_2),"alpha",1,0)
					.setRepeatCount(ObjectAnimator.INFINITE)
					.setRepeatMode(ObjectAnimator.REVERSE)
					.setDuration(1200)
					.setStartDelay((int)(3000*multiplier))


					.start();
		
	}
	/**
	 * Reverses most of the improving reveal. The name and remove button slide back up, the shadow
	 * and level parts fade out and the time text drops away. The improving panel then shrinks at
	 * 1000, and the locked icon grows back at 1250.
	 */
	public static void mejorandoFinishedAnimation(final Views vw){
		// Uses the same 0.5 scaling, so durations become 200 and the last step starts at 1250 and
		// ends at 1450.
		float multiplier = 0.5f;
		// The first two steps have no start delay and run together. setVisibility is given
		// INVISIBLE for those two steps and GONE for the improving panel, and the Runnable added
		// at the end also sets that panel to GONE directly.
		new SimpleAnimation()

				.newAnimation(vw.get(R.id.item_mejorar_tv_nombre), "translationY", 0, -40)
				.setVisibility(View.INVISIBLE, false)
				.setDuration((int) (400 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_rl_quitarlisto), "translationY", 0, -60)
				.setVisibility(View.INVISIBLE, false)
				.setDuration((int) (400 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_iv_sombra), "alpha", 1, 0)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (500 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_iv_level_start), "alpha", 1, 0)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (1000 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_iv_level_end), "alpha", 1, 0)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (1000 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_rl_level), "alpha", 1, 0)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (1500 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_tv_time_remaining), "translationY", 0, 100)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (1500 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_rl_mejorando), "scaleXY", 1, 0)
				.setVisibility(View.GONE, false)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (2000 * multiplier))

				.newAnimation(vw.get(R.id.item_mejorar_iv_bloqueado_disponible), "scaleXY", 0, 1)
				.setVisibilityInitial(View.INVISIBLE)
				.setDuration((int) (400 * multiplier))
				.setStartDelay((int) (2500 * multiplier))

				.addListenerGeneral(new Runnable () {
					@Override
					public void run() {
						vw.get(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
					}
				},false)

				.start();
	}
	/**
	 * Reveals the level-up card inside the given view v, looking each child up with findViewById
	 * rather than through Views. updatePointsListener is attached with addListener right after the
	 * circle step, in the middle of the chain.
	 */
	public static void lvlUpAnimation(View v, Runnable updatePointsListener){
		// With the 0.5 multiplier each step lasts 250, and the groups start 300 apart (0, 300, 600
		// … 2400). setStartDelayGeneral is given (int)(1000*0.5) = 500.
		float multiplier = 0.5f;
			// The level-up badge and the new level shrink from scale 3 to 1. The circle scales up
			// from 0 at 1800 and is then faded from 1 to 0 at 2400, while the accept button slides
			// up from 100 below.
			new SimpleAnimation()

					.setStartDelayGeneral((int)(1000*multiplier))
					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_bottomline),"scaleX",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_player),"translationY",220,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(600*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_tv_player_name),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(1200*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_level_up),"scaleXY",3,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(1800*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_old_level),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(2400*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_new_level),"scaleXY",3,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(3000*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_flekys),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(3000*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_tv_player_value),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(3000*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_circle),"scaleXY",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(3600*multiplier))

					.addListener(updatePointsListener,true)

					.newAnimation(v.findViewById(R.id.inc_mejorar_tv_percentage),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(4200*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_tv_description),"alpha",0,1)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(4200*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_rl_accept),"translationY",100,0)
					.setVisibilityInitial(View.INVISIBLE)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(4800*multiplier))

					.newAnimation(v.findViewById(R.id.inc_mejorar_iv_circle),"alpha",1,0)
					.setDuration((int)(500*multiplier))
					.setStartDelay((int)(4800*multiplier))

					.start();

		
	}

}
