/*
 * An image view that, from construction onward, pulses its own opacity forever, fading fully out
 * and back in every 1.5 seconds.
 */
package com.fennenex.view.shine;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShineBackground extends ImageView
{
	public ShineBackground(Context context) 
	{
		super(context);
		init();
	}
	
	public ShineBackground(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	public ShineBackground(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		// Alpha runs 1, 0, 1 over 1500 ms, and because that path is symmetric, the reverse repeats
		// look the same as restarts.
		ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1, 0, 1);
		oa.setDuration(1500);
		oa.setRepeatCount(ValueAnimator.INFINITE);
		oa.setRepeatMode(ValueAnimator.REVERSE);
		oa.start();
	}
}
