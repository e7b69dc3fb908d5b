/*
 * Guides the player through improving a footballer, one step at a time. The presenter decides each
 * step and calls back here to place an arrow over a control on another screen and to fit a
 * touch-catching view over that control. Those screens are the Team fragment, the
 * ImproveFootballer fragment and the player-selector layer, all found through miInterfaz. Each
 * touch listener forwards events to the real control and reports releases inside its bounds to the
 * presenter. moveArrowToPlayerToImprove stores the player's grid position, and
 * configPlayerToImproveButton reads it later, so the former must run first.
 */
package com.fennenex.core.tutorial.improveplayer;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fennenex.busevents.tutorial.OnPlayerToImprovePreview;
import com.fennenex.core.R;
import com.fennenex.core.SelectorJugador;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.team.Team;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.improveplayer.presenter.TutorialImprovePlayerPresenter;
import com.fennenex.core.tutorial.improveplayer.presenter.TutorialImprovePlayerPresenterImpl;
import com.fennenex.core.tutorial.improveplayer.presenter.TutorialImprovePlayerView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;

public class TutorialImprovePlayer extends TutorialBase implements TutorialImprovePlayerView, TutorialNavigator {
	
	private TutorialImprovePlayerPresenter presenter;
	/**
	 * Adapter position of the tutorial's player in the selector grid, written by
	 * moveArrowToPlayerToImprove and read by configPlayerToImproveButton. A negative or off-screen
	 * value makes getPlayerToImproveView fall back to the grid's first visible child.
	 */
	private int playerToImprovePosition;
	
	/**
	 * Stores the flag in the arguments bundle rather than a field, so the framework keeps it when
	 * it recreates the fragment.
	 */
	public static TutorialImprovePlayer newInstance(boolean hasToUnlock){
		TutorialImprovePlayer tutorialImprovePlayer = new TutorialImprovePlayer();
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasToUnlock", hasToUnlock);
		tutorialImprovePlayer.setArguments(bundle);
		return tutorialImprovePlayer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Returns before any presenter is created, so none of the later steps are set up in this
		// case.
		if (vw == null) return;
		Bundle bundle = getArguments();
		// Jumps the tutorial manager to the IMPROVE_PLAYER sequence and sets its minimum level
		// before the presenter is built, so the presenter starts from that sequence.
		if(bundle != null && bundle.getBoolean("hasToUnlock")){
			TutorialManager.getInstance().moveToSequence(SequenceType.IMPROVE_PLAYER);
			TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
		}
						
		// The presenter is wired as this view's presenter and as the base class presenter before
		// initialize is called.
		presenter = new TutorialImprovePlayerPresenterImpl(this);
		presenter.setView(this);
		setTutorialBasePresenter(presenter);
		presenter.initialize();
	}

	//
	// moveArrowToImproveButton
	//
	@Override
	public void moveArrowToImproveButton() {
		// When the Team fragment has no view, the presenter's exception path handles the step
		// instead.
		final View teamView = miInterfaz.getFragmentByTag(Team.class.getName()).getView();
		if(teamView == null){
			presenter.onTutorialException();
		}else{
			final Button btImprovePlayer = (Button) teamView.findViewById(R.id.equipo_bt_improve_player);
			// Posting defers the work to the view's message queue, after pending layout, so the
			// measured sizes and the screen location are current.
			teamView.post(new Runnable() {
				@Override
				public void run() {
					if(btImprovePlayer == null){
						presenter.onTutorialException();
					}else{
						//obtenemos tamaño view
						final View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
						final int arrowWidth = arrow.getMeasuredWidth();
						final int arrowHeight = arrow.getMeasuredHeight();
						final int buttonWidth = btImprovePlayer.getMeasuredWidth();
						final int[] buttonLocation = new int[2];
						btImprovePlayer.getLocationOnScreen(buttonLocation);
						// The arrow's bottom edge touches the button's top edge, and the arrow is
						// centred horizontally with integer halves: a button at x=100 with width
						// 80 and an arrow of width 40 gives x = 100+40-20 = 120.
						final float y = buttonLocation[1] - arrowHeight;
						arrow.setY(y);
						final float x = buttonLocation[0]+buttonWidth/2 - arrowWidth/2;
						arrow.setX(x);
					}
				}
			});
		}
	}
	//
	// configImproveButton
	//
	@Override
	public void configImproveButton() {
		final Team team = (Team) miInterfaz.getFragmentByTag(Team.class.getName());
		final View teamView = team.getView();
		// Unlike moveArrowToImproveButton, a missing Team view here just skips the setup without
		// notifying the presenter.
		if(teamView != null){
			teamView.post(new Runnable() {
				@Override
				public void run() {
					final View touchView = vw.get(R.id.tutorial_employee_touch);
					final Button btImprovePlayer = (Button) teamView.findViewById(R.id.equipo_bt_improve_player);
					//establecer tamaño del touchview al tamaño del boton pressionado
					resizeTouchViewToViewSize(touchView, btImprovePlayer);
					hookImprovePlayerButtonListener(touchView, btImprovePlayer);
				}
			});
		}
	}
	
	private void hookImprovePlayerButtonListener(final View touchView, final Button btImprovePlayer){
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event goes to the real button first, so it shows its pressed state and
				// runs its own click handling; its result is passed on to the presenter.
				boolean hasBeenTouched = btImprovePlayer.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// The event's coordinates are relative to v, so adding v's left and top puts
					// them in the parent coordinates of rect. Example: v at left 50, top 200, size
					// 100x60, released at (30,10) gives (80,210), which is inside, so it counts as
					// a click. A release dragged outside is ignored.
					Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					int iX = v.getLeft()+(int)event.getX();
					int iY = v.getTop()+(int)event.getY();
					boolean hasBeenTouchedInside = rect.contains(iX, iY);
					if(hasBeenTouchedInside){
						presenter.onImprovePlayerClicked(hasBeenTouched);
					}
					break;
				default:
					break;
				}

				// Consumes every event, so nothing beneath the overlay receives the gesture.
				return true;
			}
		});
	}
	
	
	//
	// moveArrowFirstEmptyHolder
	//
	@Override
	public void moveArrowToFirstEmptyHolder() {
		Fragment impriveFootballerFragment = miInterfaz.getFragmentByTag(ImproveFootballer.class.getName());
		final View improvePlayerView = impriveFootballerFragment.getView();
		if(improvePlayerView == null){
			presenter.onTutorialException();
		}else{
			//obtenemos el botón add
			final View firstEmptyHolder = improvePlayerView.findViewById(R.id.mejorar_rl_h1);
			final View addButton = firstEmptyHolder.findViewById(R.id.item_mejorar_iv_bloqueado_disponible);
			//obtenemos las dimensiones del botón add
			addButton.measure(0, 0);
			final int addButtonWidth = addButton.getMeasuredWidth();
			//centrar la flecha sobre el boton add
			final View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
			arrow.measure(0, 0);
			final int arrowWidth = arrow.getMeasuredWidth();
			final int arrowHeight = arrow.getMeasuredHeight();
			//obtenemos la posicion del addButton en la pantalla
			final int[] addButtonLocation = new int[2];
			addButton.getLocationOnScreen(addButtonLocation);
			final float x = addButtonLocation[0]+addButtonWidth/2 - arrowWidth/2;
			arrow.setX(x);
			final float y = addButtonLocation[1] - arrowHeight;
			arrow.setY(y);
		}
	}
	
	//
	// configFirstEmptyHolderButton
	//
	@Override
	public void configFirstEmptyHolderButton() {
		Fragment impriveFootballerFragment = miInterfaz.getFragmentByTag(ImproveFootballer.class.getName());
		final View improvePlayerView = impriveFootballerFragment.getView();
		if(improvePlayerView != null){
			improvePlayerView.post(new Runnable() {
				@Override
				public void run() {
					final View touchView = vw.get(R.id.tutorial_employee_touch);
					final View firstEmptyHolder = improvePlayerView.findViewById(R.id.mejorar_rl_h1);
					final View addButton = firstEmptyHolder.findViewById(R.id.item_mejorar_iv_bloqueado_disponible);
					//establecer tamaño del touchview al tamaño del boton pressionado
					resizeTouchViewToViewSize(touchView, addButton);
					hookAddButtonListener(touchView, addButton);
				}
			});
		}
	}
	
	/**
	 * Same forwarding and inside-release check as hookImprovePlayerButtonListener, but it reports
	 * to onAddButtonClicked.
	 */
	private void hookAddButtonListener(final View touchView, final View addButton){
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean hasBeenTouched = addButton.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					int iX = v.getLeft()+(int)event.getX();
					int iY = v.getTop()+(int)event.getY();
					boolean hasBeenTouchedInside = rect.contains(iX, iY);
					if(hasBeenTouchedInside){
						presenter.onAddButtonClicked(hasBeenTouched);
					}
					break;
				default:
					break;
				}

				return true;
			}
		});
	}

	//
	// moveArrowToPlayerToImprove
	//
	@Override
	public void moveArrowToPlayerToImprove() {
		// The selector is a layer looked up by layout id, not a fragment, so it is resolved
		// through LayoutIds before asking miInterfaz.
		final int layout = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
		final View selectorView = miInterfaz.getLayerById(layout);
		if(selectorView == null){
			presenter.onTutorialException();
		}else{
			final View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
			// The arrow is hidden while the grid scrolls, so it never points at a spot that is
			// moving.
			arrow.setVisibility(View.INVISIBLE);
	 		//encontrar posicion jugador para mejorar en el selector para hacer smoothScroll
			playerToImprovePosition = getPlayerToImprovePosition(selectorView);
			final GridView gridView = (GridView) selectorView.findViewById(R.id.inc_selector_jugador_gv);
        	// Scrolls only for a valid adapter position, because the lookup can return a negative
        	// value.
        	if(playerToImprovePosition>=0 && playerToImprovePosition<gridView.getCount()){
        		gridView.smoothScrollToPosition(playerToImprovePosition);
        	}
			// The 500 ms delay lets the smooth scroll settle before the player cell's screen
			// location is read. By then everything has been laid out, so getWidth and getHeight
			// are used instead of measure.
			selectorView.postDelayed(new Runnable() {
				@Override
				public void run() {
		       	 	//obtenemos vista jugador a mejorar
					View playerToImproveView = getPlayerToImproveView(playerToImprovePosition, gridView);
					View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
					arrow.setVisibility(View.VISIBLE);
					//centrar la flecha sobre la vistadel jugador a mejorar
					int arrowWidth = arrow.getWidth();
					int arrowHeight = arrow.getHeight();
					int playerToImproveViewWidth = playerToImproveView.getWidth();
					int[] playerToImproveLocation = new int[2];
					playerToImproveView.getLocationOnScreen(playerToImproveLocation);
					float x = playerToImproveLocation[0]+playerToImproveViewWidth/2 - arrowWidth/2;
					float y = playerToImproveLocation[1] - arrowHeight;
					arrow.setX(x);
					arrow.setY(y);
				}
			}, 500);
		}
	}
	
	private View getPlayerToImproveView(int playerToImprovePosition, GridView gridView){
		View playerToImproveView = null;
		// GridView only keeps children for visible cells, so the adapter position becomes a child
		// index by subtracting the first visible position: position 14 with first visible 9 gives
		// child 5.
		int childIndex = playerToImprovePosition - gridView.getFirstVisiblePosition();
    	if(playerToImprovePosition>=0 && childIndex>=0 && childIndex<gridView.getChildCount()){
    		playerToImproveView = gridView.getChildAt(childIndex);
    	}else{
    		playerToImproveView = gridView.getChildAt(0);
    	}
    	return playerToImproveView;
	}
	
	private int getPlayerToImprovePosition(View selectorView){
		GridView gridView = (GridView) selectorView.findViewById(R.id.inc_selector_jugador_gv);
		// Maps the player id from the tutorial's agent info to its adapter position through the
		// selector's FootballerAdapter.
		SelectorJugador.FootballerAdapter selectorAdapter = (SelectorJugador.FootballerAdapter) gridView.getAdapter();
		AgentInfo agentInfo = TutorialManager.getInstance().getAgentInfo();
		return selectorAdapter.getPosition(agentInfo.getPlayerId());
	}
	
	//
	// configPlayerToImproveButton
	//
	@Override
	public void configPlayerToImproveButton() {
		final int layout = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
		final View selectorView = miInterfaz.getLayerById(layout);
		if(selectorView != null){
			final GridView gridView = (GridView) selectorView.findViewById(R.id.inc_selector_jugador_gv);
			selectorView.post(new Runnable() {
				@Override
				public void run() {
					final View touchView = vw.get(R.id.tutorial_employee_touch);
					// Relies on playerToImprovePosition having been stored by
					// moveArrowToPlayerToImprove.
					View playerToImproveView = getPlayerToImproveView(playerToImprovePosition, gridView);
					resizePlayerToImproveTouchView(touchView, playerToImproveView);
					hookPlayerToImproveListener(touchView, playerToImproveView);
				}
			});
		}
	}

	private void hookPlayerToImproveListener(final View touchView, final View playerToImproveView){
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only down and up events that land inside the touch view are forwarded to the
				// grid cell, and move events are dropped. The presenter is not called here; the
				// next step comes through the OnPlayerToImprovePreview event in onEvent.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					int iX = v.getLeft()+(int)event.getX();
					int iY = v.getTop()+(int)event.getY();
					boolean hasBeenTouchedInside = rect.contains(iX, iY);
					if(hasBeenTouchedInside){
						playerToImproveView.dispatchTouchEvent(event);
					}
					break;
				default:
					break;
				}

				return true;
			}
		});
		
	}
	
	/**
	 * Uses the laid-out size and absolute screen position of the grid cell, then hands them to
	 * resizeTouchView from the base class.
	 */
	private void resizePlayerToImproveTouchView(View touchView, View playerToImproveView){
		final int playerToImproveViewWidth = playerToImproveView.getWidth();
		final int playerToImproveViewHeight = playerToImproveView.getHeight();
		//posicion absoluta de la vista en la pantalla
		final int[] playerToImproveLocation = new int[2];
		playerToImproveView.getLocationOnScreen(playerToImproveLocation);
		resizeTouchView(touchView, playerToImproveViewWidth, playerToImproveViewHeight, playerToImproveLocation);
	}
	
	//
	// moveArrowToContinue
	//
	@Override
	public void moveArrowToContinue() {
		final int layout = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
		final View selectorView = miInterfaz.getLayerById(layout);
		if(selectorView == null){
			presenter.onTutorialException();
		}else{
			vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.INVISIBLE);
			final View improveLayer = selectorView.findViewById(R.id.inc_selector_jugador_ll_preview_mejorar);
			// Waits 300 ms before reading the continue control's size and position on the preview
			// panel.
			improveLayer.postDelayed(new Runnable() {
				@Override
				public void run() {
					View ivContinuePay = improveLayer.findViewById(R.id.inc_selector_jugador_bt_improve);
					View ivContinueNoPay = improveLayer.findViewById(R.id.inc_selector_jugador_pb_improve);
					// If ivContinueNoPay is visible the arrow points at it, otherwise at
					// ivContinuePay; configContinueButton picks its target the same way, so arrow
					// and touch area match.
					View ivContinue = ivContinueNoPay.getVisibility() == View.VISIBLE ? ivContinueNoPay : ivContinuePay;
					View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
					arrow.setVisibility(View.VISIBLE);
					
					int arrowWidth = arrow.getWidth();
					int arrowHeight = arrow.getHeight();
					int ivContinueWidth = ivContinue.getWidth();
					
					int[] ivContinueLocation = new int[2];
					ivContinue.getLocationOnScreen(ivContinueLocation);
					float x = ivContinueLocation[0]+ivContinueWidth/2 - arrowWidth/2;
					arrow.setX(x);
					float y = ivContinueLocation[1] - arrowHeight;
					arrow.setY(y);
				}
			}, 300);
		}
	}
	
	//
	// configContinueButton
	//
	@Override
	public void configContinueButton() {
		final int layout = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
		final View selectorView = miInterfaz.getLayerById(layout);
		if(selectorView != null){
			final View improveLayer = selectorView.findViewById(R.id.inc_selector_jugador_ll_preview_mejorar);
			improveLayer.post(new Runnable() {
				@Override
				public void run() {
					View touchView = vw.get(R.id.tutorial_employee_touch);
					View ivContinuePay = improveLayer.findViewById(R.id.inc_selector_jugador_bt_improve);
					View ivContinueNoPay = improveLayer.findViewById(R.id.inc_selector_jugador_pb_improve);
					View ivContinue = ivContinueNoPay.getVisibility() == View.VISIBLE ? ivContinueNoPay : ivContinuePay;

					// If vw gives no touch view, it is looked up directly in the activity through
					// miInterfaz cast to MainActivity.
					if(touchView == null){
						touchView = ((MainActivity)miInterfaz).findViewById(R.id.tutorial_employee_touch);
					}
					//establecer tamaño del touchview al tamaño del boton pressionado
					resizeTouchViewToViewSize(touchView, ivContinue);
					hookContinueButtonListener(touchView, ivContinue);
				}
			});
		}
	}
	
	private void hookContinueButtonListener(View touchView, final View ivContinue){
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same forwarding pattern as the other buttons, reporting inside releases to
				// onContinueClicked along with the continue control's dispatch result.
				boolean hasBeenTouched = ivContinue.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					int iX = v.getLeft()+(int)event.getX();
					int iY = v.getTop()+(int)event.getY();
					boolean hasBeenTouchedInside = rect.contains(iX, iY);
					if(hasBeenTouchedInside){
						presenter.onContinueClicked(hasBeenTouched);
					}
					break;
				default:
					break;
				}

				return true;
			}
		});
	}
	
	//
	// Events
	//
	public void onEvent(OnPlayerToImprovePreview onPlayerToImprovePreview){
		// Receives OnPlayerToImprovePreview from the event bus once the player preview opens, and
		// lets the presenter move to the next step.
		presenter.onPlayerToImprovePreview();
	}

	//
	// TutorialNavigator
	//
	@Override
	public boolean hasToMoveArrowToTeam() {
		// Returns true while the current non-tutorial screen is not the Team fragment, meaning the
		// arrow still has to lead there.
		Fragment currentFragment = getCurrentNonTutorialFragment();
		return !(currentFragment instanceof Team);
	}
	
	@Override
	public boolean hasToMoveArrowToImprove() {
		Fragment currentFragment = getCurrentNonTutorialFragment();
		// Returns true while the current non-tutorial screen is not the ImproveFootballer
		// fragment.
		return !(currentFragment instanceof ImproveFootballer);
	}
}
