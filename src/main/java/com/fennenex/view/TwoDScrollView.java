/*
 * Frame that lets its first child take any size and pans over it in both axes. All movement, from
 * touch drags or from the Scroller via computeScroll, goes through the overridden scrollTo, which
 * clamps to the child's measured size.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

// Contenedor de un solo hijo que se desplaza en horizontal y en vertical
public class TwoDScrollView extends FrameLayout
{
	private Scroller scroller;
	private int touchSlop;
	private float lastX, lastY;
	private boolean dragging = false;

	public TwoDScrollView(Context context)
	{
		super(context);
		init();
	}

	public TwoDScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public TwoDScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec)
	{
		// The child is measured with no bound in either direction, so it keeps its natural size
		// and may be larger than this view, which is what makes it scrollable.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed)
	{
		// FrameLayout measures through this method, so the call is routed to the unbounded version
		// above; the child's margins and the used space are ignored.
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	private int maxScrollX()
	{
		// Only the first child counts. A 2000x1500 child in a 1080x1920 view gives limits of 920
		// and 0, and with no child both are 0.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getWidth());
	}

	private int maxScrollY()
	{
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - getHeight());
	}

	@Override
	public void scrollTo(int x, int y)
	{
		// Clamping here covers drags, animations and outside callers alike.
		super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
	}

	public void smoothScrollTo(int x, int y)
	{
		x = Math.max(0, Math.min(x, maxScrollX()));
		y = Math.max(0, Math.min(y, maxScrollY()));
		// The target is clamped first and any running animation is stopped. A new one then starts
		// from the current position with the Scroller's default duration, and invalidate triggers
		// the first computeScroll.
		scroller.forceFinished(true);
		scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		// Advances the animation one step per draw and schedules the next until the Scroller
		// finishes.
		if(scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				// A touch during a running animation is claimed immediately.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement past the slop on either axis, measured from the down point, starts a
				// drag.
				if(Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop)
					dragging = true;
				break;
			default:
				dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Each move scrolls by the change since the last event on both axes, so moving the
				// finger left and up reveals content to the right and below.
				scrollTo(getScrollX() + (int)(lastX - ev.getX()), getScrollY() + (int)(lastY - ev.getY()));
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
		}
		// Updated after every event, including down, so the next move applies only its own delta.
		// Returning true keeps the whole gesture here.
		lastX = ev.getX();
		lastY = ev.getY();
		return true;
	}
}
