/*
 * Scales the drawable to fill one axis of the available space, width by default or height when
 * onHeight is set, and sizes the other axis from the drawable's aspect ratio. When the result is
 * larger than the space given on that other axis, gravity picks which part shows by scrolling the
 * view's content by a margin. Each measure pass also stores scale as intrinsic size over available
 * size on the driving axis, readable with getScale. Without a drawable it measures as a plain
 * ImageView.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.fennenex.lib.R;

public class ResizableImageView extends ImageView{
	private static String LOG_TAG = ResizableImageView.class.getSimpleName();
	
	/**
	 * Scroll offset in pixels from the last measure pass, applied with scrollTo only when
	 * positive.
	 */
	private float margin;
	private float scale; //frente a 1
	private boolean onHeight;
	/**
	 * Compared by equality with Gravity.CENTER, RIGHT or BOTTOM; any other value gives no scroll.
	 */
	private final int gravity;

	public ResizableImageView (Context ctx, boolean onHeight, int gravity) {
		super(ctx);
		this.onHeight = onHeight;
		this.gravity = gravity;
	}
	
	public ResizableImageView (Context ctx) {
		super(ctx);
		this.onHeight = false;
		this.gravity = Gravity.TOP;
	}
	
	public ResizableImageView(Context ctx, AttributeSet attrs) {
	    super(ctx, attrs);
	    
	    TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.ResizableImageView);
         
        onHeight = a.getBoolean(R.styleable.ResizableImageView_onHeight, false);
        // onHeight must be read first because this default depends on it: LEFT for a height-driven
        // view, TOP for a width-driven one.
        gravity = a.getInt(R.styleable.ResizableImageView_gravity, onHeight ? Gravity.LEFT : Gravity.TOP);
         
        a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    Drawable d = getDrawable();

	    if(d!=null){
	    	if(onHeight){
	    		//altura será la máxima, por tanto...
	    		int height = View.MeasureSpec.getSize(heightMeasureSpec);
	    		//calculamos el ancho como la altura por la relación inicial, por tanto...
	    		int width;
	    		
	    		//evitando división por cero
	    		if(d.getIntrinsicHeight() == 0)
	    			width = 0;
	    		else
	    			width = height * d.getIntrinsicWidth()/d.getIntrinsicHeight();
	    		
	    		//para saber el scale es contraintuitivo, se invierte el eje
	    		setScale((float)d.getIntrinsicHeight() / (float) View.MeasureSpec.getSize(heightMeasureSpec));
	    		
	    		// E.g. height 400 and a 300x200 drawable give width 600 and scale 0.5; with 500
	    		// available the overflow is 100, so CENTER scrolls by 50 and RIGHT by 100.
	    		if(width-View.MeasureSpec.getSize(widthMeasureSpec) > 0){
	    			//si centrado
	        		if(gravity == Gravity.CENTER)
	        			margin = (width - View.MeasureSpec.getSize(widthMeasureSpec)) / 2;
	        		//si derecha
	        		else if(gravity == Gravity.RIGHT)
	        			margin = width - View.MeasureSpec.getSize(widthMeasureSpec);
	        		else
	        			margin = 0;
	            	  
	            	if(margin > 0)
	            		scrollTo(Math.round(margin), 0);
	        	}

	    		// The spec mode is never checked, so the measured width can exceed the spec size.
	    		setMeasuredDimension(width, height);
	    	} else{
	    		//anchura será la máxima, por tanto...
	    		int width = View.MeasureSpec.getSize(widthMeasureSpec);
	    		//calculamos la altura como el ancho por la relación inicial, por tanto...
	    		int height;
	    		
	    		//evitando división por cero
	    		if(d.getIntrinsicWidth() == 0)
	    			height = 0;
	    		else
	    			height = width * d.getIntrinsicHeight()/d.getIntrinsicWidth();
	    		
	    		// E.g. width 300 and a 100x200 drawable give height 600 and a scale of about 0.33.
	    		setScale((float)d.getIntrinsicWidth() / (float) View.MeasureSpec.getSize(widthMeasureSpec));
	    		
	    		//si centrado
	    		if(gravity == Gravity.CENTER)
	    			margin = (height - View.MeasureSpec.getSize(heightMeasureSpec)) / 2;
	    		//si abajo
	    		else if(gravity == Gravity.BOTTOM)
	    			margin = height - View.MeasureSpec.getSize(heightMeasureSpec);
	    		else
	    			margin = 0;
	        	  
	        	// No overflow check here: a shorter image gives a negative margin and this test
	        	// skips the scroll; height 600 against 500 scrolls CENTER by 50 and BOTTOM by 100.
	        	if(margin > 0)
	        		scrollTo(0, Math.round(margin));

	    		setMeasuredDimension(width, height);
	    	}
	    }else{
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }

	}
	
	/** GETTERS Y SETTERS */
	
	public float getMargen() {
		return margin;
	}

	/**
	 * Only stores the value; it does not scroll.
	 */
	public void setMargen(float margen) {
		this.margin = margen;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isOnHeight() {
		return onHeight;
	}

	/**
	 * Only assigns the field; it does not request a layout itself.
	 */
	public void setOnHeight(boolean onHeight) {
		this.onHeight = onHeight;
	}
}
