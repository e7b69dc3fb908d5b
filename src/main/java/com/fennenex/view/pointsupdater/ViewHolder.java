/*
 * Builds and holds the views of one update-value row, inflating the row and attaching it to the
 * given parent inside the constructor. A click on the arrow passes the row's id to the presenter,
 * and the arrow is turned half round after construction. Detail lines are created lazily inside
 * the details container, one per key, and cached in a map so later requests for the same key reuse
 * the same line. Whether the row is expanded is read from the details container's visibility.
 */
package com.fennenex.view.pointsupdater;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterPresenter;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {
//	--------------------------------------------------
//	Public properties
//	--------------------------------------------------
	public View vRoot;
	public RelativeLayout rlFootballer;
	public TextView tvName, tvTotalValue;
	public ImageView ivShield;
	public PlayerView pvFootballer;
	public TextView tvDifference;
	public TextView tvPreviousPoints;
	public TextView tvCurrentPoints;
	public TextView tvDate;
	public ImageView ivArrow;
	public LinearLayout llDetails;
	public TextView tvMatchTitle;
	public ImageView ivPlanet;
	/**
	 * Each cached line's views are already children of llDetails, so removing a map entry alone
	 * would leave its line on screen.
	 */
	public Map<String, ItemDetailViewHolder> itemDetails;
	public boolean isAnimating;
//	--------------------------------------------------
//	Constructors
//	--------------------------------------------------
	public ViewHolder(final int id, ViewGroup vParent, final PointsUpdaterPresenter presenter) {
		vRoot = Layer.inflar(vParent.getContext(), R.layout.item_update_value, vParent, false);

		rlFootballer = (RelativeLayout) vRoot.findViewById(R.id.item_update_value_rl_player);
		tvName = (TextView) vRoot.findViewById(R.id.item_update_value_tv_player_name);
		tvTotalValue = (TextView) vRoot.findViewById(R.id.item_update_value_tv_total_value);
		ivShield = (ImageView) vRoot.findViewById(R.id.item_update_value_iv_shield);
		pvFootballer = (PlayerView) vRoot.findViewById(R.id.item_jugador_jv_cara_camiseta);
		tvDifference = (TextView) vRoot.findViewById(R.id.item_update_value_tv_diff_ptos);
		tvPreviousPoints = (TextView) vRoot.findViewById(R.id.item_update_value_tv_prev_ptos);
		tvCurrentPoints = (TextView) vRoot.findViewById(R.id.item_update_value_tv_current_ptos);
		tvDate = (TextView) vRoot.findViewById(R.id.item_update_value_tv_date);
		ivArrow = (ImageView) vRoot.findViewById(R.id.item_update_value_iv_arrow);
		llDetails = (LinearLayout) vRoot.findViewById(R.id.item_update_value_ll_details);
		tvMatchTitle = (TextView) vRoot.findViewById(R.id.item_update_value_tv_match);
		ivPlanet = (ImageView) vRoot.findViewById(R.id.item_update_value_iv_planet);

		itemDetails = new HashMap<String, ItemDetailViewHolder>();
		isAnimating = false;

		// The row adds itself to the parent here, so callers must not add vRoot again; adding a
		// view that already has a parent throws IllegalStateException.
		vParent.addView(vRoot);

		ivArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The constructor's id is captured, so the presenter learns which row was clicked
				// rather than which view.
				presenter.onFootballerSwitchClick(id);
			}
		});
		// Posted so the rotation runs later on the UI thread; with zero duration the animator
		// jumps straight to 180 degrees.
		ivArrow.post(new Runnable() {
			@Override
			public void run() {
				//giramos la flecha media vuelta
				ObjectAnimator rotate = ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180);
				rotate.setDuration(0);
				rotate.start();
			}
		});
	}
//	--------------------------------------------------
//	Public methods
//	--------------------------------------------------
	public boolean isExpanded() {
		// Only VISIBLE counts as expanded; INVISIBLE and GONE both report collapsed.
		return llDetails.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns the cached line for the key or inflates a new one appended to the end of llDetails,
	 * so lines appear in the order their keys were first requested; HashMap also accepts a null
	 * key.
	 */
	public ItemDetailViewHolder obtainItemDetailViewHolder(String key) {
		ItemDetailViewHolder itemDetailViewHolder;

		if(itemDetails.containsKey(key)) {
			itemDetailViewHolder = itemDetails.get(key);
		} else {
			itemDetailViewHolder = new ItemDetailViewHolder(llDetails);
			itemDetails.put(key, itemDetailViewHolder);
		}

		return itemDetailViewHolder;
	}
//	---------------------------------------------------------------------------------------------
//	Inner classes
//	---------------------------------------------------------------------------------------------
	public class ItemDetailViewHolder {
		TextView tvAction;
		TextView tvPoints;

		/**
		 * The line is appended to the given container, and only its two text views are kept, not
		 * the inflated item view.
		 */
		public ItemDetailViewHolder(ViewGroup vParent) {
			View vItem = Layer.inflar(vParent.getContext(), R.layout.item_update_value_line, vParent, false);
			tvAction = (TextView) vItem.findViewById(R.id.item_update_value_line_tv_action);
			tvPoints = (TextView) vItem.findViewById(R.id.item_update_value_line_tv_points);

			vParent.addView(vItem);
		}
	}
}
