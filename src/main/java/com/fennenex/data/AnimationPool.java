/*
 * Collects animations and similar objects so that one release call can stop them all and empty the
 * list for reuse.
 */
package com.fennenex.data;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.fennenex.lib.animations.SimpleAnimation;

import java.util.ArrayList;
import java.util.List;

public class AnimationPool<T> {
	private List<T> pool;
	
	public AnimationPool() {
		pool = new ArrayList<>();
	}
	
	public void add(T animation) {
		pool.add(animation);
	}
	
	public void release() {
		T temp;
		for (int i = 0; i < pool.size(); i++) {
			temp = pool.get(i);
			// Types are tested in this order and the first match wins; an object of none of these
			// types is only dropped by the clear below.
			if (temp instanceof ValueAnimator)
				((ValueAnimator)temp).cancel();
			else if (temp instanceof Animation)
				((Animation)temp).cancel();
			else if (temp instanceof SimpleAnimation)
				((SimpleAnimation)temp).stop();
			else if (temp instanceof AnimatorSet)
				((AnimatorSet)temp).cancel();
			else if (temp instanceof View)
				((View)temp).removeCallbacks(null);
		}
		
		pool.clear();
	}
}
