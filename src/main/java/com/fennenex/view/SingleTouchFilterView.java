/*
 * Keeps rapid repeat taps away from the children: a down that arrives within the system double-tap
 * timeout of the last recorded down is intercepted and consumed by this layout.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SingleTouchFilterView extends FrameLayout {
  
	  private long lastDownEvent;

	    public SingleTouchFilterView(Context context) {
	        super(context);
	    }

	    public SingleTouchFilterView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public SingleTouchFilterView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent event){
	        // Intercepts only on a down that onTouchEvent would consume; after that the rest of
	        // the gesture comes here and is consumed.
	        return event.getAction() == MotionEvent.ACTION_DOWN && onTouchEvent(event);
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event){
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            long currentDownEvent = event.getEventTime();
	            long elapsedTime = currentDownEvent - lastDownEvent;
	            // Zero elapsed time means this same down is back after interception declined it
	            // and no child took it, so it is recorded and passed on. The first down is
	            // compared against zero, so it normally exceeds the timeout.
	            if (elapsedTime > ViewConfiguration.getDoubleTapTimeout() || elapsedTime == 0) {
	                lastDownEvent = currentDownEvent;
	                break;
	            }
	        default:
	            return true;
	        }
	       
	        return false;
	    }
	}
