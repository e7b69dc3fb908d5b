/*
 * Image view that, once it has a drawable, keeps the height it is offered and sizes its width to
 * the drawable's aspect ratio. It remembers the raw spec sizes it was last measured with, for
 * callers to read.
 */
package com.fennenex.commons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableHeightImageView extends ImageView
{
	private int original_width = 0;
	private int original_height = 0;
	
	public ResizableHeightImageView(Context context, AttributeSet _attrs)
	{
		super(context, _attrs);
	}

	public ResizableHeightImageView(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable d = getDrawable();
		
		if(d!=null)
		{
			// These record the spec sizes from the latest measure that had a drawable; they stay 0
			// until then.
			original_width = MeasureSpec.getSize(widthMeasureSpec);
			original_height = MeasureSpec.getSize(heightMeasureSpec);

			// Keep the given height and derive the width from the drawable's aspect ratio
			int width = MeasureSpec.getSize(heightMeasureSpec);
			
			if(d.getIntrinsicHeight() == 0)
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			else
			{
				// Multiplying before dividing keeps integer precision: a 200 px spec height with a
				// 300x150 drawable gives 200*300/150 = 400 px wide, and 200 px stays the measured
				// height.
				int height = width * d.getIntrinsicWidth() / d.getIntrinsicHeight();
				setMeasuredDimension(height, width);
			}
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public int getOriginalWidth()
	{
		return original_width;
	}
	
	public int getOriginalHeight()
	{
		return original_height;
	}
}
