/*
 * Draws a horizontal progress bar: a light grey rectangle fills the whole view, and a colored
 * rectangle is drawn over it with a width equal to the progress percentage of the measured width.
 * onMeasure records the width and height that the draw methods read. setExperience turns an
 * experience value within a range into a percentage, and setProgress clamps it to 0–100 and
 * redraws.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.tools.Functions;

public class ExperienceBar extends View
{	
	private static final int BACKGROUND_COLOR = Color.parseColor("#D8D8D8");
	private Paint barPaint, backgroundPaint;
	private RectF backgroundRect;
	private int progress, width, height;
	
	public ExperienceBar(Context context) 
	{
		super(context);
		init();
	}

	public ExperienceBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public ExperienceBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		initBackgroundPaint();
		initBarPaint();
		
		// The bar shows 75 percent until setExperience supplies a real value.
		setProgress(75);
	}
	
	private void initBarPaint()
	{
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		// In the layout editor the default_color resource is used instead of the personalized
		// color.
		if(!isInEditMode()) barPaint.setColor(Functions.getPersonalizedColor(getContext()));
		else barPaint.setColor(getResources().getColor(R.color.default_color));
		barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	private void initBackgroundPaint()
	{
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(BACKGROUND_COLOR);
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	private void setProgress(int progress)
	{
		// Clamping keeps the bar inside the view, so 130 becomes 100 and -5 becomes 0.
		if(progress < 0)
			this.progress = 0;
		else if(progress > 100)
			this.progress = 100;
		else this.progress = progress;
			
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		drawBackground(canvas);
		drawBar(canvas);
	}
	
	private void drawBar(Canvas canvas)
	{
		// Float division keeps fractional pixels, so progress 75 with width 320 gives 240.0.
		float barWidth = (progress * width) / 100f;
		RectF barRect = new RectF(0, 0, barWidth, height);
		canvas.drawRect(barRect, barPaint);
	}
	
	private void drawBackground(Canvas canvas)
	{
		// The rectangle is built on the first draw after measurement, because onMeasure clears it
		// each time the size may change.
		if(backgroundRect == null) backgroundRect = new RectF(0, 0, width, height); 
		canvas.drawRect(backgroundRect, backgroundPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		backgroundRect = null;
		
		// The spec sizes are used directly whatever their mode, so the view takes the size its
		// parent offers.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		
		invalidate();
	}
	
	public void setExperience(int experience, int minExperience, int maxExperience)
	{
		// Integer arithmetic truncates before clamping, so experience 150 in the range 100..300
		// gives 50*100/200 = 25.
		int progress = (experience - minExperience) * 100 / (maxExperience - minExperience);
		setProgress(progress);
	}
}
