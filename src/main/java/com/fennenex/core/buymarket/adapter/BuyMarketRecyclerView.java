/*
 * Keeps the sale countdowns in the visible market rows ticking once a second, and asks the owner
 * for fresh data when a visible sale reaches zero. startTimer sends each timer tick to
 * onUpdateTime on the main thread. onUpdateTime reads each visible row's Player from the
 * PlayersAdapter kept by setAdapter and rewrites that row's countdown text. Ticks are skipped
 * while isScrolling is set by onScrollStateChanged. A refresh request cancels the timer, so the
 * owner must call startTimer again to resume.
 */
package com.fennenex.core.buymarket.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class BuyMarketRecyclerView extends EndlessRecyclerView {

	private PlayersAdapter playersAdapter;
	private Timer timer;
	private boolean isScrolling;
	private BuyMarketRecyclerViewCallback callback;

	public BuyMarketRecyclerView(Context context) {
		super(context);
		init();
	}

	public BuyMarketRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BuyMarketRecyclerView(Context context, @Nullable AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		isScrolling = false;
	}

	/**
	 * Cancelling first keeps one tick source at a time. The first tick fires at once and then
	 * every 1000 ms. Timer ticks run on a background thread, so each one is posted to the main
	 * looper before it touches views.
	 */
	public void startTimer() {
		stopTimer();
		timer = new Timer();
		final Handler mainThread = new Handler(Looper.getMainLooper());
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						onUpdateTime();
					}
				});
			}
		}, 0, 1000);

	}

	private void onUpdateTime() {
		if (llManager != null && !isScrolling) {
			final int firstPosition;
			final int lastPosition;
			Player player;
			View childView;
			View salemansContainer[] = new View[2];
			boolean needUpdate;

			firstPosition = llManager.findFirstVisibleItemPosition();
			lastPosition = llManager.findLastVisibleItemPosition();

			// When nothing is visible, both positions are -1. The loop still runs once, the lookup
			// yields null, and that row is skipped.
			for (int i = 0; i <= lastPosition - firstPosition; i++) {
				// Child i shows the adapter item at firstPosition + i
				player = firstPosition >= 0 ? playersAdapter.getPlayer(firstPosition + i) : null;
				childView = getChildAt(i);

				if (player != null && childView != null) {
					salemansContainer[0] = childView
							.findViewById(R.id.buymarket_item_rl_sale_1_container);
					salemansContainer[1] = childView
							.findViewById(R.id.buymarket_item_rl_sale_2_container);

					// Each Player is expected to have at least one sale. The second countdown is
					// updated only when a second sale exists.
					updateSalemanTimer(salemansContainer[0],
							player.getSales().get(0));
					if (player.getSales().size() > 1) {
						updateSalemanTimer(salemansContainer[1],
								player.getSales().get(1));
					}

					needUpdate = hasToRequestUpdate(player);

					// The timer stops before the request so later ticks cannot repeat it while the
					// refresh is pending. Returning ends the tick at the first expired row.
					if (needUpdate) {
						stopTimer();
						doRequestUpdate();
						return;
					}
				}
			}

		}
	}

	private void doRequestUpdate() {
		final Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onUpdateRequest();
				}
			}
		});
	}

	/**
	 * Returns true when the first sale's cooldown is 0, or when a second sale exists and its
	 * cooldown is 0. Sales after the second are never checked.
	 */
	private boolean hasToRequestUpdate(Player player) {
		boolean result;
		boolean cooldownZero;

		cooldownZero = player.getSales().get(0).getCooldown() == 0;
		result = cooldownZero;

		if (!result && player.getSales().size() > 1) {
			cooldownZero = player.getSales().get(1).getCooldown() == 0;
			result = cooldownZero;
		}

		return result;
	}

	private void updateSalemanTimer(View itemSaleman, final Sale sale) {
		final TextView tvCountdown;

		tvCountdown = (TextView) itemSaleman
				.findViewById(R.id.buymarket_item_sale_tv_countdown);
		tvCountdown.post(new Runnable() {
			@Override
			public void run() {
				if (tvCountdown != null) {
					tvCountdown.setText(Functions
							.getFormattedTextFromSecs(sale.getCooldown()));
				}
			}
		});
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter);

		// Only a PlayersAdapter is kept for row lookups. Any other adapter leaves the earlier
		// reference in place.
		if (adapter instanceof PlayersAdapter) {
			playersAdapter = (PlayersAdapter) adapter;
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);

		// Only dragging sets isScrolling and only idle clears it, so the flag stays true through a
		// settle that follows a drag.
		switch (state) {
		case RecyclerView.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			isScrolling = false;
			break;
		case RecyclerView.SCROLL_STATE_DRAGGING:
			ImageLoader.getInstance().pause();
			isScrolling = true;
			break;
		case RecyclerView.SCROLL_STATE_SETTLING:
			ImageLoader.getInstance().pause();
		}
	}

	public void setCallback(BuyMarketRecyclerViewCallback callback) {
		this.callback = callback;
	}

	public interface BuyMarketRecyclerViewCallback {
		void onUpdateRequest();
	}

}
