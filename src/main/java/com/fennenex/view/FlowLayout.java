/*
 * Lays children out in left-to-right rows, wrapping when a child would pass the available width.
 * onMeasure runs the wrap to find the total size, and onLayout repeats the same rule to place each
 * child. Both skip GONE children.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// Coloca los hijos en filas, de izquierda a derecha, pasando a la fila siguiente cuando no caben
public class FlowLayout extends ViewGroup
{
	public FlowLayout(Context context)
	{
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width available for rows excludes padding. When the width spec is UNSPECIFIED there
		// is no limit, and every child stays on one row.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if(child.getVisibility() == GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			// The x > 0 test puts a child wider than the row alone on its own row, instead of
			// leaving an empty row first. With 300px available and widths 120, 120, 100 (heights
			// 40, 50, 30), the third child wraps, giving row heights 50 and 30 and a used width of
			// 240.
			if(!unbounded && x > 0 && x + cw > maxWidth)
			{
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			x += cw;
			usedWidth = Math.max(usedWidth, x);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int w = usedWidth + getPaddingLeft() + getPaddingRight();
		int h = y + rowHeight + getPaddingTop() + getPaddingBottom();
		// Content size is the widest row by the sum of row heights, plus padding, resolved against
		// each spec. The example above gives 240 by 80 before padding.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// The right edge for placement comes from the actual bounds minus right padding, and rows
		// start at the left padding.
		int maxX = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if(child.getVisibility() == GONE)
				continue;
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Same wrap rule as onMeasure, shifted by the left padding. Each child is placed at
			// its measured size, and a row's height is that of its tallest child.
			if(x > getPaddingLeft() && x + cw > maxX)
			{
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw;
			rowHeight = Math.max(rowHeight, ch);
		}
	}
}
