/*
 * Text view that darkens its background with a translucent black overlay while a touch is down or
 * moving, and removes the overlay on any other touch action.
 */
package com.fennenex.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewPulsado extends TextView
{
	public TextViewPulsado(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Being clickable makes the view keep receiving the move and up events after the initial
        // down.
        setClickable(true);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent me) {

    	if(me.getAction() == MotionEvent.ACTION_DOWN || me.getAction() == MotionEvent.ACTION_MOVE){
    		if(this.getBackground()!=null)
    			this.getBackground().setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
    	}else {
    		if(this.getBackground()!=null)
    			this.getBackground().setColorFilter(null);
        }
        return super.onTouchEvent(me);
    }
}
