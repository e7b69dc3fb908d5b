/*
 * An ImageView that tints itself while touched. Down and move events apply a translucent dark
 * SRC_ATOP filter; any other action sets either the personalized color filter or no filter, chosen
 * by the flag from setApplyColorFitler. A disabled view keeps whatever filter it already had, and
 * every event is then passed on to ImageView.
 */
package com.fennenex.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennenex.tools.Functions;

public class ImageViewPulsado extends ImageView {

	private boolean isApplyColorFilter = false;

	public ImageViewPulsado(Context context) {
		super(context);
		// Being clickable makes the inherited touch handling consume the down event, so this view
		// keeps receiving the move and up events that set and clear the tint.
		setClickable(true);
	}

	public ImageViewPulsado(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setApplyColorFitler(boolean isApplyColorFilter) {
		this.isApplyColorFilter = isApplyColorFilter;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent me) {
		if(me.getAction() == MotionEvent.ACTION_DOWN
		|| me.getAction() == MotionEvent.ACTION_MOVE) {
			if (isEnabled())
				setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
		} else {
			if(isEnabled()) {
				if (isApplyColorFilter) {
					setColorFilter(Functions.getPersonalizedColor(getContext()));
				} else {
					setColorFilter(null);
				}
			}
		}
		// Delegating keeps normal click handling, and its return value decides whether later
		// events of the same gesture reach this view.
		return super.onTouchEvent(me);
	}
}
