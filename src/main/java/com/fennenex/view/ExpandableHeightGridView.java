/*
 * GridView that, after setExpanded(true), measures itself tall enough for all its rows instead of
 * taking the height its parent offers. Otherwise it measures as a normal GridView.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView
{
	private boolean expanded = false;

	public ExpandableHeightGridView(Context context)
	{
		super(context);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The expanded spec is AT_MOST with Integer.MAX_VALUE >> 2. That size fits in the bits
		// MeasureSpec keeps for size, so the mode bits stay intact and the grid reports its full
		// content height.
		if(expanded)
		{
			// tan alto como todas sus filas, para ir dentro de un ScrollView
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			// The measured height is written back into the layout params so later layout passes
			// keep the full height. Nothing is stored while the view has no params.
			ViewGroup.LayoutParams params = getLayoutParams();
			if(params != null)
				params.height = getMeasuredHeight();
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
