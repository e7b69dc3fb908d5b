/*
 * Horizontal pager whose children are laid side by side, each measured to the view width divided
 * by itemDivider, and moved by scrolling the whole group. Drags scroll it directly. On release,
 * position and fling velocity pick a page, and snapToScreen animates there with the Scroller,
 * which computeScroll advances frame by frame. currentScreen is the shared state: layout re-aligns
 * to it, the dot indicator highlights it and the listener is told of it.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

// Paginador horizontal: cada hijo es una pagina (ancho / itemDivider); se arrastra y se ajusta a la pagina mas cercana
public class HorizontalPager extends ViewGroup
{
	/**
	 * Receives the target page as soon as a snap starts, before any animation ends. With pages
	 * present, it fires on every setCurrentScreen call, but after a drag only when the page
	 * changes.
	 */
	public interface OnScreenSwitchListener
	{
		void onScreenSwitched(int screen);
	}

	/**
	 * Fling threshold in pixels per second, matching computeCurrentVelocity(1000) on release.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private float itemDivider = 1f;
	private int currentScreen = 0;
	private boolean touchable = true;
	private boolean dragging = false;
	private float lastX;
	private float downX;
	private OnScreenSwitchListener onScreenSwitchListener;
	private LinearLayout separadorView;

	public HorizontalPager(Context context)
	{
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setItemDivider(float itemDivider)
	{
		// Zero or negative values fall back to 1, one page per view width, so the page-width
		// division never gets a zero divisor.
		this.itemDivider = itemDivider > 0 ? itemDivider : 1f;
		requestLayout();
	}

	public void setTouchable(boolean touchable)
	{
		this.touchable = touchable;
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener)
	{
		onScreenSwitchListener = listener;
	}

	public int getCurrentScreen()
	{
		return currentScreen;
	}

	// indicador de paginas: un punto por pagina, la actual resaltada
	public void setSeparadorView(LinearLayout separadorView)
	{
		this.separadorView = separadorView;
		separadorView.removeAllViews();
		// Dots are 8dp square with 4dp on each side; at density 2 that is 16px dots with 8px
		// margins. Their number is the child count at this call, so pages added later get no dot
		// until this is called again.
		int size = (int)(8 * getResources().getDisplayMetrics().density);
		for(int i = 0; i < getChildCount(); i++)
		{
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			separadorView.addView(dot, lp);
		}
		updateSeparador();
	}

	private void updateSeparador()
	{
		if(separadorView == null)
			return;
		for(int i = 0; i < separadorView.getChildCount(); i++)
		{
			// A new drawable is built for each dot on every update. The current page's dot is
			// opaque white; the others are white at alpha 100 of 255.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == currentScreen ? Color.WHITE : Color.argb(100, 255, 255, 255));
			separadorView.getChildAt(i).setBackgroundDrawable(d);
		}
	}

	/**
	 * A 1080px width with itemDivider 2 gives 540, so two pages show at once. Snapped scroll
	 * positions are multiples of this width.
	 */
	private int getPageWidth()
	{
		return (int)(getWidth() / itemDivider);
	}

	public void setCurrentScreen(int screen, boolean animate)
	{
		snapToScreen(screen, animate, true);
	}

	private void snapToScreen(int screen, boolean animate, boolean notify)
	{
		// Out-of-range pages are clamped to the first or last child. With no children the result
		// is 0, since max runs after a min of -1.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// notify forces the listener call even when the page stays the same.
		boolean changed = notify || screen != currentScreen;
		currentScreen = screen;
		int dx = screen * getPageWidth() - getScrollX();
		scroller.forceFinished(true);
		// Any running animation was stopped just above, so the new target replaces it. The
		// animation lasts the distance in pixels plus 100ms, capped at 600ms: 300px takes 400ms
		// and 1000px takes 600ms. Without animation the jump is immediate.
		if(animate)
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 100));
		else
			scrollTo(screen * getPageWidth(), 0);
		invalidate();
		updateSeparador();
		// The listener is skipped when there are no pages.
		if(changed && getChildCount() > 0 && onScreenSwitchListener != null)
			onScreenSwitchListener.onScreenSwitched(screen);
	}

	@Override
	public void computeScroll()
	{
		// Runs during drawing. While the Scroller is active, it moves to the interpolated position
		// and schedules another frame, stopping once computeScrollOffset reports the end.
		if(scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child gets exactly the page width. Its height follows its own params against the
		// parent's height spec, and the pager takes the tallest.
		int pageSpec = MeasureSpec.makeMeasureSpec((int)(width / itemDivider), MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(pageSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int x = 0;
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// After each layout the scroll is re-aligned to the current page, so a size change keeps
		// that page in view. This is skipped mid-animation so a snap is not cut short.
		if(scroller.isFinished())
			scrollTo(currentScreen * getPageWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(!touchable)
			return false;
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				// A touch that lands while a snap is still animating is claimed at once;
				// onTouchEvent then stops the animation on that down event.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal travel from the down point counts; vertical movement never
				// starts a drag here.
				if(Math.abs(ev.getX() - downX) > touchSlop)
					dragging = true;
				break;
			default:
				// Up, cancel and any other action end the drag state.
				dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(!touchable)
			return false;
		if(velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// The drag follows the finger one event delta at a time, clamped between the first
				// page and the start of the last page. Four pages of 540px allow 0..1620.
				int maxScroll = Math.max(0, (getChildCount() - 1) * getPageWidth());
				int newX = getScrollX() + (int)(lastX - ev.getX());
				scrollTo(Math.max(0, Math.min(newX, maxScroll)), 0);
				lastX = ev.getX();
				// Stops a parent from taking the rest of the gesture once the pager has started
				// scrolling.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				int pageWidth = Math.max(1, getPageWidth());
				// Finds the nearest page by rounding. With 540px pages, scrollX 800 gives
				// (800+270)/540 = 1 and scrollX 820 gives 2. The max(1, ...) guard avoids division
				// by zero before layout.
				int screen = (getScrollX() + pageWidth / 2) / pageWidth;
				// A fast fling moves one page from currentScreen instead of rounding. Positive
				// velocity (finger moving right) goes back a page and negative goes forward, but
				// only if rounding had not already moved that way. snapToScreen clamps the result
				// at both ends.
				if(velocity > SNAP_VELOCITY && screen >= currentScreen)
					screen = currentScreen - 1;
				else if(velocity < -SNAP_VELOCITY && screen <= currentScreen)
					screen = currentScreen + 1;
				snapToScreen(screen, true, false);
				// The tracker is recycled after each release and obtained again lazily on the next
				// event.
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				break;
		}
		return true;
	}
}
