/*
 * Draws a progress ring as a thick colored arc that starts at the top and sweeps counterclockwise
 * in proportion to progress. setProgress stores the value, picks the stroke color for its band and
 * requests a redraw. onSizeChanged sets the bounds that onDraw uses.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TrainingArcEntrenamientoView extends View
{	
	private int progress;
	
	private RectF r;
	private Paint p;

	public TrainingArcEntrenamientoView(Context context) {
		super(context);
		init();
	}
	
	public TrainingArcEntrenamientoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TrainingArcEntrenamientoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(9);
		
		r = new RectF(0, 0, 0, 0);
		// The Paint must exist before this call because setProgress sets its color; the starting
		// value of 100 draws a full ring.
		setProgress(100);
	}
	
	public int getProgress() {
		return progress;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
		
		p.setColor(getArcColor());
		
		invalidate();
	}
	
	private int getArcColor(){
		int color = Color.WHITE;
		// The bands are up to 29, 30 to 59 and 60 to 94, and any value above 94 falls through to
		// the last color.
		if(progress<=29) color = Color.parseColor("#CB0026");//circuloRojo;
		else if(progress>=30 && progress<=59) color = Color.parseColor("#E5813C");//circuloNaranja;
		else if(progress>=60 && progress<=94) color = Color.parseColor("#FFB132");//circuloAmarillo;
		else color = Color.parseColor("#04A764");//circuloVerde;
		
		return color;
	}
	
	@Override
	public void onDraw(Canvas c) {
		// A negative sweep turns the arc counterclockwise; progress 50 covers 180 degrees, from
		// the top round to the bottom.
		c.drawArc(r, -90F, getProgressInGrades()*-1, false, p);
	}
	
	public float getProgressInGrades(){
		return progress*3.6F;
	}
	
	@Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The rect is inset by 8 percent, so a 100 by 100 view gives bounds 8,8 to 92,92; until
		// this runs the rect is empty and nothing is drawn.
		r = new RectF((int)(w*0.08f), (int)(w*0.08f), (int)(w-(w*0.08f)), (int)(h-(h*0.08f)));
    }
}
