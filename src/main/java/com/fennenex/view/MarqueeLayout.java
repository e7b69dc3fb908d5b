/*
 * Scrolls its children horizontally forever as a marquee. The constructor builds one repeating,
 * constant-speed slide animation, and callers must call setDuration before startAnimation so that
 * it runs at the speed they want.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class MarqueeLayout extends RelativeLayout {

	private Animation animation;

	public MarqueeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// X goes from +1 to -1 times the layout's own width, so the content enters past the right
		// edge and leaves past the left edge, while Y stays fixed.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f);
		
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        
	}
	
	/**
	 * Android animations default to a zero duration, so this should be called before
	 * startAnimation.
	 */
	public void setDuration(int milliseconds) {
		animation.setDuration(milliseconds);
	}
	
	public void startAnimation() {
		startAnimation(animation);
	}

}
