/*
 * Tints the text view's background with half-transparent black while pressed or moved over, and
 * clears the tint on any other touch action.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TextViewPulsado extends FontTextView {
	public TextViewPulsado(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN || me.getAction() == MotionEvent.ACTION_MOVE) {
			// A view without a background gets no pressed feedback.
			if(getBackground() != null)
				getBackground().setColorFilter(Color.parseColor("#88000000"), PorterDuff.Mode.SRC_ATOP);
		}
		else {
			if(getBackground() != null)
				getBackground().setColorFilter(null);
		}

		return super.onTouchEvent(me);
	}
}
