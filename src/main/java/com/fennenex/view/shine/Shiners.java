/*
 * Overlays three full-size star images in a frame and fades each one between 0.7 and 0 opacity on
 * endless loops staggered by 500 ms, so they twinkle in turn.
 */
package com.fennenex.view.shine;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Locale;

public class Shiners extends FrameLayout
{
	/**
	 * Allocated before any loadAnimation call, because that method reads its length.
	 */
	private ImageView[] ivList; 
	private static final int DURATION = 500;
	
	public Shiners(Context context) 
	{
		super(context);
		init();
	}
	
	public Shiners(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	public Shiners(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		removeAllViews();
		
		String packageName = getContext().getPackageName();
		ivList = new ImageView[3];
		
		int delay = 0;
		
		for(int i = 0; i < 3; ++i)
		{
			FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ivList[i] = new ImageView(getContext());
			ivList[i].setLayoutParams(params);
			
			// For i = 0 the name is stars1_playerofday_fichajes, looked up as a drawable in the
			// app's own package.
			String id = String.format(Locale.getDefault(), "stars%d_playerofday_fichajes", (i+1));
			int resource = getResources().getIdentifier(id, "drawable", packageName);
			ivList[i].setImageResource(resource);
			ivList[i].setAlpha(1f);
			
			// Added before the call, so the delays are 500, 1000 and 1500 ms rather than starting
			// at zero.
			delay+=DURATION;
			loadAnimation(ivList[i], delay);
			
			addView(ivList[i]);
		}
	}
	
	private void loadAnimation(ImageView iv, int delay)
	{
		ObjectAnimator oa = ObjectAnimator.ofFloat(iv, "alpha", 0.7f, 0f, 0.7f);
		oa.setStartDelay(delay);
		// Three images times 500 ms gives a 1500 ms cycle, and the 500 ms offsets split that cycle
		// into even thirds.
		oa.setDuration((ivList.length * DURATION));
		oa.setRepeatCount(ValueAnimator.INFINITE);
		oa.setRepeatMode(ValueAnimator.REVERSE);
		oa.start();
	}

}
