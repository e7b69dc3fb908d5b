/*
 * Shows every adapter item at once in a single horizontal row. It scrolls by laying children out
 * at a negative x offset rather than by View scrolling. setAdapter and data-set changes rebuild
 * all child views through fillViews. onMeasure sizes them, onLayout places them from scrollOffset,
 * and touch handling changes that offset through scrollTo(int).
 */
package com.fennenex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// Lista horizontal: pone las vistas del adaptador en fila, separadas por dividerWidth, y se desplaza en X
public class HorizontalListView extends AdapterView<ListAdapter>
{
	private ListAdapter adapter;
	private int dividerWidth = 0;
	private int scrollOffset = 0;
	private float lastTouchX;

	/**
	 * Registered on the current adapter, it rebuilds every child on both a change and an
	 * invalidation, so the row follows the adapter's current count.
	 */
	private final DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			fillViews();
		}

		@Override
		public void onInvalidated()
		{
			fillViews();
		}
	};

	public HorizontalListView(Context context)
	{
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setDividerWidth(int dividerWidth)
	{
		this.dividerWidth = dividerWidth;
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The old adapter is unregistered first so its later changes no longer rebuild this view.
		// A null adapter leaves the row empty after fillViews.
		if(this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if(adapter != null)
			adapter.registerDataSetObserver(observer);
		fillViews();
	}

	private void fillViews()
	{
		removeAllViewsInLayout();
		if(adapter != null)
		{
			for(int i = 0; i < adapter.getCount(); i++)
			{
				// No convertView is passed, so the adapter builds a new view for every position on
				// each rebuild.
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if(lp == null)
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Appends at the end without a layout request per child; the requestLayout below
				// runs once for all. Children without params get WRAP_CONTENT in both directions.
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
	}

	// desplaza la fila hasta la posicion x (en pixeles desde el primer elemento)
	public void scrollTo(int x)
	{
		// Public overload distinct from View.scrollTo(int, int). It clamps x into
		// 0..getMaxScroll() and requests layout, since position comes from the offset in onLayout.
		// With a limit of 120, scrollTo(300) stores 120.
		scrollOffset = Math.max(0, Math.min(x, getMaxScroll()));
		requestLayout();
	}

	private int getMaxScroll()
	{
		// Sums the measured widths plus one divider between each pair, then subtracts the visible
		// width. Three 200px children with a 10px divider total 620, so at a width of 500 the
		// limit is 120. It is 0 when everything fits.
		int total = 0;
		for(int i = 0; i < getChildCount(); i++)
			total += getChildAt(i).getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
		return Math.max(0, total - getWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Children get the parent's height as an upper bound, or no bound when the parent gives
		// none. Width is exact only when a child's params ask for a positive width; otherwise the
		// child takes its natural width.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Own width is the spec's size whatever its mode. Height is the tallest child, resolved
		// against the height spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Clamped again because children or the view width may have changed since scrollTo. The
		// first child starts at -scrollOffset and each next one follows after a width plus
		// dividerWidth, all at top 0.
		scrollOffset = Math.max(0, Math.min(scrollOffset, getMaxScroll()));
		int x = -scrollOffset;
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth() + dividerWidth;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
			lastTouchX = ev.getX();
		// Takes over the gesture only on a move, only if the row is wider than the view, and only
		// once the finger has travelled more than the touch slop from the down point.
		return ev.getAction() == MotionEvent.ACTION_MOVE && getMaxScroll() > 0
				&& Math.abs(ev.getX() - lastTouchX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Moving the finger left lowers x, so lastTouchX minus x is positive and the offset
			// grows. The parent is then told not to intercept the rest of the gesture.
			scrollTo(scrollOffset + (int)(lastTouchX - ev.getX()));
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Refreshed on every event, so each move applies only its own delta. Returning true keeps
		// the whole gesture coming here.
		lastTouchX = ev.getX();
		return true;
	}
}
