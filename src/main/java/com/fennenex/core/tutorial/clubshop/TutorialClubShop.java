/*
 * Guides the user through the club shop part of the tutorial by finding real buttons in other
 * fragments and placing an arrow image just above each one. The buttons are the club shop entry in
 * the shop selector list, the fantasy team cell in the club shop grid and the equip button in the
 * buy-team layer. For each button, a touch view is resized over it and a listener forwards every
 * touch to the real button, reporting a release inside to the presenter. The presenter is created
 * in onActivityCreated, and every view callback here uses it, so they depend on that setup having
 * run. When a target view is missing, the presenter's onTutorialException is called instead.
 */
package com.fennenex.core.tutorial.clubshop;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fennenex.busevents.tutorial.OnClubEquipped;
import com.fennenex.core.ClubShop;
import com.fennenex.core.R;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.shopselector.adapter.MenuAdapter;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.clubshop.presenter.TutorialClubShopPresenter;
import com.fennenex.core.tutorial.clubshop.presenter.TutorialClubShopPresenterImpl;
import com.fennenex.core.tutorial.clubshop.presenter.TutorialClubShopView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;

public class TutorialClubShop extends TutorialBase implements TutorialClubShopView, TutorialNavigator {

	/**
	 * Selects which presenter callback a release on the touch view triggers; EQUIP_BUTTON triggers
	 * none, and equipping is reported through onEvent instead.
	 */
	public enum ButtonTypes {
		CLUB_SHOP, FANTASY_TEAM, EQUIP_BUTTON
	}

	private TutorialClubShopPresenter presenter;

	/**
	 * The flag travels in the fragment arguments, so onActivityCreated reads it from getArguments
	 * rather than from a field.
	 */
	public static TutorialClubShop newInstance(boolean hasToUnlock) {
		TutorialClubShop tutorialClubShop = new TutorialClubShop();

		Bundle bundle = new Bundle();
		bundle.putBoolean("hasToUnlock", hasToUnlock);

		tutorialClubShop.setArguments(bundle);
		return tutorialClubShop;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without vw no presenter is created, so every later callback would see a null presenter.
		if (vw == null) return;

		Bundle bundle = getArguments();

		if (bundle != null) {
			// When the flag is set, the manager jumps to the CLUB_SHOP sequence before the
			// presenter exists, so initialize starts on that sequence with its minimum level set
			// to -1.
			if (bundle.getBoolean("hasToUnlock")) {
				TutorialManager.getInstance().moveToSequence(SequenceType.CLUB_SHOP);
				TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
			}
		}

		// Presenter
		presenter = new TutorialClubShopPresenterImpl(this);
		// The view is attached and handed to the base class before initialize, so any callback
		// made during initialize already has a view.
		presenter.setView(this);
		setTutorialBasePresenter(presenter);
		presenter.initialize();
	}

	@Override
	public void moveArrowToClubShopButton() {
		// The shop selector is found by its class-name tag; a missing fragment or a fragment with
		// no view ends this step with onTutorialException.
		final Fragment shop = miInterfaz.getFragmentByTag(ShopSelector.class.getName());

		if (null == shop || null == shop.getView()) {
			presenter.onTutorialException();
		}
		else {
			final View shopView = shop.getView();
			final RecyclerView recyclerView = (RecyclerView) shopView.findViewById(R.id.shop_selector_rv);

			MenuAdapter menuAdapter = (MenuAdapter) recyclerView.getAdapter();
			final int clubshopPosition = menuAdapter.getTutorialClubShopPosition();

			ShopMenuItem shopMenuItem = menuAdapter.getItem(clubshopPosition);

			if (shopMenuItem == null) {
				presenter.onTutorialException();
			}
			else {
				// After the scroll, the row may not be laid out yet, so the lookup waits 300 ms;
				// if the item is still not visible, the tutorial reports an exception.
				recyclerView.scrollToPosition(clubshopPosition);

				final int RECYCLERVIEW_POST_DELAY = 300;

				recyclerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						final View clubshopView = obtainRecyclerViewItem(recyclerView, clubshopPosition);

						if (null == clubshopView) {
							presenter.onTutorialException();
						}
						else {
							View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

							int arrowWidth  = arrow.getWidth();
							int arrowHeight = arrow.getHeight();
							// View position
							int clubshopWidth  = clubshopView.getWidth();
							int[] clubshopLocation = new int[2];
							clubshopView.getLocationOnScreen(clubshopLocation);

							// Move arrow
							float x = clubshopLocation[0] + clubshopWidth / 2 - arrowWidth / 2;
							arrow.setX(x);

							// Places the arrow's bottom edge on the item's top edge, e.g. item top
							// 500 and arrow height 60 gives y=440.
							float y = clubshopLocation[1] - arrowHeight;
							arrow.setY(y);

							configClubShopButton(clubshopView);
						}
					}
				}, RECYCLERVIEW_POST_DELAY);
			}
		}
	}

	// Returns the visible child shown at the given adapter position, or null
	private View obtainRecyclerViewItem(RecyclerView recyclerView, int equipmentPosition) {
		View view = null;

		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

			int numVisibleChildren = layoutManager.getChildCount();
			int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

			// Visible children are ordered from the first visible adapter position, so child i
			// holds position first+i; e.g. first visible 4 and wanted 6 returns child 2.
			for (int i = 0; i < numVisibleChildren; i++) {
				int positionOfView = firstVisiblePosition + i;

				if (positionOfView == equipmentPosition) {
					return layoutManager.getChildAt(i);
				}
			}
			return view;
		}
		// Also reached when the layout manager is not a GridLayoutManager, so callers must handle
		// null.
		return view;
	}

	private void configClubShopButton(final View buttonView) {
		View touchView = vw.get(R.id.tutorial_employee_touch);

		// The touch view is sized to the button first, so the bounds check in the listener matches
		// the button's area.
		resizeTouchViewToViewSize(touchView, buttonView);
		hookClubShopButtonListener(touchView, buttonView);
	}

	private void hookClubShopButtonListener(View touchView, View startTournamentButton) {
		hookButtonListener(startTournamentButton, touchView, ButtonTypes.CLUB_SHOP);
	}

	@Override
	public void moveArrowToFantasyTeam() {
		ClubShop clubShopFragment = (ClubShop) miInterfaz.getFragmentByTag(ClubShop.class.getName());
		View clubShopView = clubShopFragment.getView();

		if (null == clubShopView) {
			presenter.onTutorialException();
		}
		else {
			GridView gridView = (GridView) clubShopView.findViewById(R.id.club_shop_gv);
			// Measuring with 0, 0 (unspecified) fills the measured sizes read below; an empty grid
			// means the cell does not exist yet, and that is reported as an exception.
			gridView.measure(0, 0);

			if (0 == gridView.getChildCount()) {
				presenter.onTutorialException();
			}
			else {
				View fantasyTeamView = clubShopFragment.getFantasyTeamViewFromGrid();
				fantasyTeamView.measure(0, 0);

				View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
				arrow.measure(0, 0);

				int arrowWidth  = arrow.getMeasuredWidth();
				int arrowHeight = arrow.getMeasuredHeight();
				// Fantasy team position
				int fantasyTeamWidth  = fantasyTeamView.getMeasuredWidth();
				int[] championButtonLocation = new int[2];
				fantasyTeamView.getLocationOnScreen(championButtonLocation);

				// Move arrow
				float y = championButtonLocation[1] - arrowHeight;
				arrow.setY(y);

				float x = championButtonLocation[0] + fantasyTeamWidth / 2 - arrowWidth / 2;
				arrow.setX(x);
			}
		}
	}

	@Override
	public void configFantasyTeamButton() {
		final ClubShop clubShopFragment = (ClubShop) miInterfaz.getFragmentByTag(ClubShop.class.getName());
		final View clubShopView = clubShopFragment.getView();

		if (null != clubShopView) {
			// Posting delays the lookup until queued work on the club shop view has run; unlike
			// moveArrowToFantasyTeam, an empty grid is silently skipped here.
			clubShopView.post(new Runnable() {
				@Override
				public void run() {
					View touchView = vw.get(R.id.tutorial_employee_touch);

					GridView gridView = (GridView) clubShopView.findViewById(R.id.club_shop_gv);

					if (0 != gridView.getChildCount()) {
						View fantasyTeamView       = clubShopFragment.getFantasyTeamViewFromGrid();

						resizeTouchViewToViewSize(touchView, fantasyTeamView);
						hookFantasyTeamButtonListener(touchView, fantasyTeamView);
					}
				}
			});
		}
	}

	private void hookFantasyTeamButtonListener(View touchView, View startTournamentButton) {
		hookButtonListener(startTournamentButton, touchView, ButtonTypes.FANTASY_TEAM);
	}

	@Override
	public void moveArrowToEquipButton() {
		View clubShopView = miInterfaz.getFragmentByTag(ClubShop.class.getName()).getView();

		if (null == clubShopView) {
			presenter.onTutorialException();
		}
		else {
			LayoutIds layoutIds = LayoutIds.getInstance();
			// The equip button lives in a separate layer looked up by layout id, not inside the
			// club shop view, which is only checked for null.
			View buyTeamLayerView = miInterfaz.getLayerById(layoutIds.getSafeLayoutId(R.layout.inc_comprar_equipo));
			View equipButton = buyTeamLayerView.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar);

			View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
			arrow.measure(0, 0);

			int arrowWidth  = arrow.getMeasuredWidth();
			int arrowHeight = arrow.getMeasuredHeight();
			// View position
			int equipButtonWidth  = equipButton.getWidth();
			int[] equipButtonLocation = new int[2];
			equipButton.getLocationOnScreen(equipButtonLocation);

			// Move arrow
			float y = equipButtonLocation[1] - arrowHeight;
			arrow.setY(y);

			float x = equipButtonLocation[0] + equipButtonWidth / 2 - arrowWidth / 2;
			arrow.setX(x);
		}
	}

	@Override
	public void configEquipButton() {
		View clubShopView = miInterfaz.getFragmentByTag(ClubShop.class.getName()).getView();

		if (null != clubShopView) {
			LayoutIds layoutIds = LayoutIds.getInstance();
			View buyTeamLayerView = miInterfaz.getLayerById(layoutIds.getSafeLayoutId(R.layout.inc_comprar_equipo));
			final View equipButton = buyTeamLayerView.findViewById(R.id.inc_comprar_equipo_iv_comprarequipar);

			// Deferred so that the button's laid-out size is available when the touch view is
			// resized to it.
			equipButton.post(new Runnable() {
				@Override
				public void run() {
					View touchView = vw.get(R.id.tutorial_employee_touch);

					resizeTouchViewToViewSize(touchView, equipButton);
					hookEquipButtonListener(touchView, equipButton);
				}
			});
		}
	}

	private void hookEquipButtonListener(View touchView, View equipButton) {
		hookButtonListener(equipButton, touchView, ButtonTypes.EQUIP_BUTTON);
	}

	private void hookButtonListener(final View realView, View touchView, final ButtonTypes buttonType) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Every event is passed to the real button, so it reacts as if touched directly;
				// its return value is forwarded to the presenter on release.
				boolean hasBeenTouched = realView.dispatchTouchEvent(motionEvent);

				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						Rect touchRect = new Rect(view.getLeft(),
								view.getTop(),
								view.getRight(),
								view.getBottom());

						// Event coordinates are local, so adding left and top puts them in the
						// parent space of the bounds; e.g. left 100, right 180, x=90 gives 190,
						// which is outside.
						boolean hasBeenTouchedInside =
								touchRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY());

						if (hasBeenTouchedInside) {
							switch (buttonType) {
								case CLUB_SHOP:
									presenter.onClubShopButtonClicked(hasBeenTouched);
									break;

								case FANTASY_TEAM:
									presenter.onFantasyTeamButtonClicked(hasBeenTouched);
									break;

								case EQUIP_BUTTON:
									break;

								default:
									break;
							}
						}

						break;
					default:
						break;
				}

				// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture
				// coming to this view up to ACTION_UP.
				return true;
			}
		});
	}

	public void onEvent(OnClubEquipped event) {
		// Equipping is signaled by this event rather than by the equip listener, which ignores
		// releases.
		presenter.onClubEquipped();
	}

	@Override
	public boolean hasToMoveArrowToClubShop() {
		Fragment currentFragment = getCurrentNonTutorialFragment();

		// True whenever the user is not yet on the club shop, including when there is no current
		// fragment.
		return !(currentFragment instanceof ClubShop);
	}

	@Override
	public boolean hasToMoveArrowToShop() {
		Fragment currentFragment = getCurrentNonTutorialFragment();

		// True only when neither the selector nor the club shop is in front, so the arrow must
		// first lead to the shop selector.
		return !(currentFragment instanceof ShopSelector) && !(currentFragment instanceof ClubShop);
	}
}
