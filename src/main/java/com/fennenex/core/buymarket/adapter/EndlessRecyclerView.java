/*
 * RecyclerView that asks its callback for the next page when the user scrolls near the end of a
 * linear list. onScrolled compares the adapter's item count with the last count it recorded.
 * Growth in that count clears the loading flag. While not loading, coming within the threshold of
 * the end sets the flag again and requests the next page number. resetPage restores page 0 and the
 * loading state, for when the list starts over.
 */
package com.fennenex.core.buymarket.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EndlessRecyclerView extends RecyclerView {

	private static final int VISIBLE_THRESHOLD = 5;

	protected LinearLayoutManager llManager;
	private EndlessRecyclerViewCallback callback;
	private int currentPage;
	private int previousTotal;
	private boolean loading;

	public EndlessRecyclerView(Context context) {
		super(context);
		resetPage();
	}

	public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		resetPage();
	}

	public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		resetPage();
	}

	@Override
	public void setLayoutManager(LayoutManager layout) {
		super.setLayoutManager(layout);
		// Any other layout manager turns paging off, since onScrolled returns early on null.
		llManager = layout instanceof LinearLayoutManager ? (LinearLayoutManager) layout : null;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		if (llManager == null)
			return;

		int totalItemCount = llManager.getItemCount();
		int visibleItemCount = getChildCount();
		int firstVisibleItem = llManager.findFirstVisibleItemPosition();

		// Loading ends only when the item count grows past the recorded total, so a page that adds
		// no items keeps loading true and stops further requests.
		if (loading && totalItemCount > previousTotal) {
			loading = false;
			previousTotal = totalItemCount;
		}

		// Example with loading false: 40 items, 8 visible, first visible at 27 gives 40 - 8 = 32
		// <= 27 + 5, so page 1 is requested.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
			loading = true;
			currentPage++;
			if (callback != null) {
				callback.onLoadMoreItems(currentPage);
			}
		}
	}

	/**
	 * loading starts true, so no page is requested until the first items arrive and raise the
	 * count above 0.
	 */
	public void resetPage() {
		currentPage = 0;
		previousTotal = 0;
		loading = true;
	}

	public void setCallback(EndlessRecyclerViewCallback callback) {
		this.callback = callback;
	}

	public interface EndlessRecyclerViewCallback {
		void onLoadMoreItems(int page);
	}
}
