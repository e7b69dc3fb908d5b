/*
 * Paints a solid background colour that darkens while pressed or moved over and goes back to the
 * base colour on any other touch action. setTeamColor sets both colours, so until it runs both
 * stay 0.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SolidColorImageViewPulsado extends ImageView {

	private int teamColor, clickedColor;
	
	public SolidColorImageViewPulsado(Context context, AttributeSet attrs) {
		super(context,attrs);
		setClickable(true);
	}
	
	public void setTeamColor(int teamColor){
		this.teamColor = teamColor;
		this.clickedColor = darkenColor(teamColor);
		setBackgroundColor(teamColor);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {

		if (me.getAction() == MotionEvent.ACTION_DOWN || me.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundColor(clickedColor);
		}
		else {
			setBackgroundColor(teamColor);
		}
		
		return super.onTouchEvent(me);
	}
	
	private int darkenColor(int color){
		
		
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Scaling the HSV value by 0.8 darkens the colour, e.g. value 1.0 becomes 0.8 while hue
		// and saturation stay the same.
		hsv[2] *= 0.8f; // value component
		color = Color.HSVToColor(hsv);
		
		return color;
	}
}
