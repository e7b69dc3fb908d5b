/*
 * Tints a touched view and its descendants with a translucent black filter while the finger is
 * down or moving, and clears the filters on any other action such as up or cancel; nothing changes
 * when the touched view is disabled.
 */
package com.fennenex.lib.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DarkOnTouchListener implements View.OnTouchListener{
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			if( v.isEnabled() )
				recursiveDarken( v );
		} else {
			if( v.isEnabled() )
				recursiveLighten( v );
		}
		// Returning false leaves the event unconsumed, so click handling on the view still runs.
		return false;
	}
	private void recursiveDarken(View view){
		// Groups tint their own background and recurse into children; image views tint their image
		// rather than their background; other views tint only their background, if they have one.
		if( view instanceof ViewGroup ){
    		if( view.getBackground() != null )
    			view.getBackground().setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
			ViewGroup currentViewGroup = (ViewGroup) view;
			for(int i = 0; i < currentViewGroup.getChildCount(); i++)
				recursiveDarken( currentViewGroup.getChildAt(i) );
    	}else if( view instanceof ImageView )
    		((ImageView)view).setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
		else if( view.getBackground() != null )
			view.getBackground().setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
		
	}
	private void recursiveLighten(View view){
		if( view instanceof ViewGroup ){
			if( view.getBackground() != null )
				view.getBackground().setColorFilter( null );
			ViewGroup currentViewGroup = (ViewGroup) view;
			for(int i = 0; i < currentViewGroup.getChildCount(); i++)
				recursiveLighten( currentViewGroup.getChildAt(i) );
    	}else if( view instanceof ImageView )
    		((ImageView)view).setColorFilter( null );
		else if( view.getBackground() != null )
			view.getBackground().setColorFilter( null );
		
	}
	
	/**
	 * Scales HSV brightness by 0.8, so white (value 1.0) becomes value 0.8, a light gray.
	 */
	private int darkenColor(int color) {
	    float[] hsv = new float[3];
	    Color.colorToHSV(color, hsv);
	    hsv[2] *= 0.8f; // value component
	    color = Color.HSVToColor(hsv);
	    return color;
	}
}
