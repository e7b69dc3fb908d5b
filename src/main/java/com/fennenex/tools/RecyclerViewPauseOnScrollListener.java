/*
 * Scroll listener that pauses the image loader while a RecyclerView is dragged or flung, as each
 * flag allows, and resumes it when scrolling stops. Every callback is also forwarded to an
 * optional second listener.
 */
package com.fennenex.tools;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecyclerViewPauseOnScrollListener extends RecyclerView.OnScrollListener
{
	private final ImageLoader imageLoader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;
	private final RecyclerView.OnScrollListener externalListener;

	public RecyclerViewPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener)
	{
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		this.externalListener = customListener;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		// Idle always resumes, even if neither flag had paused loading. Dragging and settling each
		// pause only when their own flag is set.
		switch(newState)
		{
			case RecyclerView.SCROLL_STATE_IDLE:
				imageLoader.resume();
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				if(pauseOnScroll)
					imageLoader.pause();
				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
				if(pauseOnFling)
					imageLoader.pause();
				break;
		}
		// The external listener runs after the loader has been paused or resumed, and may be null.
		if(externalListener != null)
			externalListener.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		// Scroll offsets are only forwarded; pausing depends on state changes alone.
		if(externalListener != null)
			externalListener.onScrolled(recyclerView, dx, dy);
	}
}
