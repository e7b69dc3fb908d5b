/*
 * Shows one image at a time using two stacked, full-size image layers, and cross-fades between
 * them. showEmpleado loads a picture into the back layer and fades it in. swapEmpleado loads the
 * next picture into the front layer and fades it in over the back one, then swaps the two
 * references so the layer now showing becomes the back.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;

public class ImageViewCrossfade extends RelativeLayout {

	private ImageView ivBack;
	private ImageView ivFront;
	
	
	public ImageViewCrossfade(Context context) {
		super(context);
		init();
	}
	
	public ImageViewCrossfade(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ImageViewCrossfade(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Builds both layers; the null checks only matter if this runs again, since every constructor
	 * starts with both fields null.
	 */
	private void init()
	{
		if(ivFront != null)
		{
			removeView(ivFront);
			ivFront = null;
		}

        if(ivBack != null)
        {
            removeView(ivBack);
            ivBack = null;
        }
        
        RelativeLayout.LayoutParams lp = new 
        		RelativeLayout.LayoutParams(
        				LayoutParams.MATCH_PARENT, 
        				LayoutParams.MATCH_PARENT
        );
        

        ivFront = new ImageView(getContext());
        ivFront.setLayoutParams(lp);
        ivFront.setVisibility(View.INVISIBLE);
        ivFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivFront);

        // Added after ivFront, so ivBack draws on top until bringChildToFront changes the order.
        ivBack = new ImageView(getContext());
        ivBack.setLayoutParams(lp);
        ivBack.setVisibility(View.INVISIBLE);
        ivBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivBack);
		
		if(isInEditMode())
		{
			ivFront.setBackgroundColor(Color.parseColor("#88ff0000"));
			ivBack.setImageResource(R.drawable.staff_maquetacion);
	        ivFront.setImageResource(R.drawable.staff_maquetacion);
		}
		
		invalidate();
	}
	
	public void showEmpleado(final Employee employee, final int face, final int duration, final Runnable callback)
	{				
    	// Posted so the load runs later on the UI thread instead of inside this call.
    	ivBack.post(new Runnable() { public void run() 
    	{
			ImageDownloaderProvider.get().setImageEmployeeAlta(
				ivBack, 
				employee.getImageUrlForPose(face),
				new Runnable(){
					
					@Override
					public void run() {
						final SimpleAnimation anim = new SimpleAnimation();
				        anim.newAnimation(ivBack, "alpha", 0f, 1f).setDuration(duration).start();
				        
				        // The callback runs right after the fade is started, not when it ends.
				        if(callback != null) callback.run();
					}
				}
			);
    	}});
	}

	public void swapEmpleado(final Employee employee, final int face, final int duration, final Runnable callback)
	{		
		// The front layer stays hidden until its image has loaded; with duration 800, it fades
		// from 0.2 to 1 over 800 ms while the back dims from 1 to 0.5 between 400 ms and 800 ms.
		ImageDownloaderProvider.get().setImageEmployeeAlta(ivFront, employee.getImageUrlForPose(face), new Runnable()
		{
			public void run()
			{	
				ivFront.setVisibility(View.VISIBLE);			
		        final SimpleAnimation anim = new SimpleAnimation();
				anim.newAnimation(ivFront, "alpha", 0.2f, 1f)
					.setDuration(duration)
				    .addListener(new Runnable()
				    {
				    	public void run()
				    	{
				    		// Swap before the callback so any code it runs already sees the new
				    		// front and back.
				    		swapFrontAndBack();
				    		
				    		if(callback != null) callback.run();
				    		
				    		anim.stop();
				    	}
				    }, false);
				anim.start();
				
				
				final SimpleAnimation anim2 = new SimpleAnimation();
				anim2.newAnimation(ivBack, "alpha", 1f, 0.5f)
					.setStartDelay(duration / 2)
					.setDuration(duration / 2)
				    .addListener(new Runnable()
				    {
				    	public void run()
				    	{
				    		anim2.stop();
				    	}
				    }, false);
				anim2.start();
			}
		});	
	}
	
	/**
	 * After the swap, ivFront holds the layer that was behind; it is raised to the top and hidden
	 * so the next swapEmpleado can fade a new image in over the one now showing.
	 */
	private void swapFrontAndBack(){
		ImageView ivAux = ivFront;
		ivFront = ivBack;
		ivBack = ivAux;
		
		bringChildToFront(ivFront);
		ivFront.setVisibility(View.GONE);
	}
}
