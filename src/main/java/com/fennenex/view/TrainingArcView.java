/*
 * Draws a progress ring over a dark filled disc: the disc is painted first, then a thin colored
 * arc starts at the top and sweeps counterclockwise by progress times 3.6 degrees. setProgress
 * updates the value and the arc color and requests a redraw. onSizeChanged sets the bounds that
 * both shapes share.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TrainingArcView extends View
{	
	private int progress;
	
	private RectF r;
	private Paint p, pBackground;
	
	private final int COLOR_BACKGROUND = Color.parseColor("#303030");

	public TrainingArcView(Context context) {
		super(context);
		init();
	}
	
	public TrainingArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TrainingArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(4);
		
		pBackground = new Paint();
		pBackground.setAntiAlias(true);
		pBackground.setStyle(Paint.Style.FILL_AND_STROKE);
		pBackground.setColor(COLOR_BACKGROUND);
		pBackground.setStrokeWidth(5);
		
		r = new RectF(0, 0, 0, 0);
		// Starting at 90 puts the arc in the 60 to 94 color band and gives it a sweep of 324
		// degrees.
		setProgress(90);
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
		p.setColor(getArcColor());
		invalidate();
	}
	
	private int getArcColor(){
		int color = Color.WHITE;
		if(progress<=29) color = Color.parseColor("#CB0026");//circuloRojo;
		else if(progress>=30 && progress<=59) color = Color.parseColor("#E5813C");//circuloNaranja;
		else if(progress>=60 && progress<=94) color = Color.parseColor("#FFB132");//circuloAmarillo;
		else color = Color.parseColor("#04A764");//circuloVerde;
		
		return color;
	}
	
	@Override
	public void onDraw(Canvas c) {
		// Drawing through the center with a full 360 degree sweep fills the whole oval, so the arc
		// drawn after it sits on top.
		c.drawArc(r, 0F, 360F, true, pBackground);
		c.drawArc(r, -90F, getProgressInGrades()*-1, false, p);
	}
	
	public float getProgressInGrades(){
		return progress*3.6F;
	}
	
	@Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The rect is inset by 10 percent, so a 200 by 200 view gives bounds 20,20 to 180,180.
		r = new RectF((int)(w*0.1f), (int)(w*0.1f), (int)(w-(w*0.1f)), (int)(h-(h*0.1f)));
    }
}
