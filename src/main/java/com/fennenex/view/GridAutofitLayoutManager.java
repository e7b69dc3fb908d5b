/*
 * Grid layout manager that recomputes its span count on every layout pass, before the normal
 * layout runs: the width left after padding, divided by columnWidth.
 */
package com.fennenex.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

// GridLayoutManager que pone tantas columnas como quepan del ancho dado
public class GridAutofitLayoutManager extends GridLayoutManager
{
	private final int columnWidth;

	public GridAutofitLayoutManager(Context context, int columnWidth)
	{
		super(context, 1);
		this.columnWidth = columnWidth;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
	{
		int totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();
		// Skipped, keeping the previous count, until the width is known or while columnWidth is
		// not positive. For example, 1080px over 300px gives 3 columns, and the count is never
		// fewer than 1.
		if(columnWidth > 0 && totalSpace > 0)
			setSpanCount(Math.max(1, totalSpace / columnWidth));
		super.onLayoutChildren(recycler, state);
	}
}
