/*
 * Shrinks this TextView's pixel text size until its last line fits the view height. It uses a
 * bisection that runs one step per posted message, so each step sees the layout produced by the
 * previous size.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TextFitTextView extends TextView {
	
	static final String TAG = "TextFitTextView";
	boolean fit=false;
	private float size=0;
	private float sizeOld=0;
	private float sizeTmp=0;

	public TextFitTextView(Context context) {
		super(context);
	}
	
	public TextFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TextFitTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public void setFitTextToBox(Boolean fit){
		this.fit = fit;
		// All three search bounds start at the current size.
		size = this.getTextSize();
		sizeOld = this.getTextSize();
		sizeTmp = this.getTextSize();
		_shrinkToFit();
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    protected void _shrinkToFit() {
        post(new Runnable() {
            @Override public void run() {
                int height = getHeight();
                int lines = getLineCount();
                
                // get the bounds by getting the first line bound and last line bound.
                Rect r = new Rect();
                getLineBounds(0, r);
                // getLineBounds returns the baseline of the given line, so this compares the last
                // line's baseline with the view height.
                int bottom = getLineBounds(lines-1, r);
               
                if(bottom > height) {
                	
                	// size holds the trial, sizeTmp the last size that fit, and sizeOld the last
                	// size that was too large. An overflow returns to the fitting bound, or halves
                	// the size if none has fit yet. Example from 40: overflow gives 20; a fit
                	// gives 30; an overflow goes back to 20 with 30 as the upper bound; a fit
                	// gives 25.
                	if(sizeTmp < size){
                		sizeOld = size;
                		size = sizeTmp;
                	}else{
                		sizeOld = size;
                		size/=2;
                		sizeTmp = size;
                	}
                	setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                	_shrinkToFit();
                }else if(!(Math.abs(sizeOld-size) < 1)){
                	sizeTmp = size;
                	size = (sizeOld+size) / 2;
                	setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                	_shrinkToFit();             	
                }
            }
        });
    }
}
