/*
 * Drives the on-screen side of the sprints tutorial: the presenter decides each step and calls
 * these methods, which look up the target fragment by its class-name tag, put the arrow view just
 * above a button in it, and stretch the tutorial touch overlay over that button. Each overlay
 * listener forwards touch events to the real button and, on a qualifying lift, tells the presenter
 * which target was clicked. The arrow methods report a missing root view through
 * onTutorialException, while the config methods simply do nothing. Size and position lookups run
 * in posted runnables. For the opponent list, the drag state in shared fields decides whether a
 * gesture scrolls the list or counts as a tap.
 */
package com.fennenex.core.tutorial.sprints;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.fennenex.core.R;
import com.fennenex.core.Sprints;
import com.fennenex.core.SprintsJugar;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.home.Home;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.sprints.presenter.TutorialSprintsPresenter;
import com.fennenex.core.tutorial.sprints.presenter.TutorialSprintsPresenterImpl;
import com.fennenex.core.tutorial.sprints.presenter.TutorialSprintsView;
import com.fennenex.view.HorizontalPager;

/**
 * Tutorial step fragment that acts as the view side of TutorialSprintsPresenter and uses
 * TutorialBase for the fragment lookup and the overlay resize helper.
 */
public class TutorialSprints extends TutorialBase implements TutorialSprintsView{
	
	/**
	 * Created in onActivityCreated; every listener and posted runnable calls it, so none of them
	 * may run before that.
	 */
	private TutorialSprintsPresenter presenter;
	
	//Calculate ListView/Sprints vertical scroll
	private float downRawY;
	/**
	 * Scaled touch slop from ViewConfiguration, in pixels; a vertical drag further than this from
	 * downRawY counts as scrolling the opponent list.
	 */
	private int touchSlot;
	/**
	 * True while the current opponent-list gesture is beyond touchSlot; reset on up and cancel so
	 * the next gesture starts as a tap.
	 */
	private boolean isScrolling;
	
	/**
	 * Builds the fragment with a hasToUnlock argument that onActivityCreated reads to jump the
	 * tutorial to the sprints sequence.
	 */
	public static TutorialSprints newInstance(boolean hasToUnlock){
		TutorialSprints tutorialSprints = new TutorialSprints();
		Bundle params = new Bundle();
		params.putBoolean("hasToUnlock", hasToUnlock);
		tutorialSprints.setArguments(params);
		return tutorialSprints;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When vw is null nothing below runs, so the presenter stays null.
		if (vw == null) return;
		Bundle params = getArguments();
		// A missing bundle or a false flag leaves the tutorial's current sequence as it is; true
		// moves it to SPRINTS and sets that sequence's minimum level to -1.
		if(params!=null && params.getBoolean("hasToUnlock")){
			TutorialManager.getInstance().moveToSequence(SequenceType.SPRINTS);
			TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
		}
		ViewConfiguration viewConfiguration = ViewConfiguration.get(getCustomContext());
		touchSlot = viewConfiguration.getScaledTouchSlop();
		isScrolling = false;
		
		// The presenter gets this view, is registered with the base class, and is initialized
		// last, after the slop value and scrolling flag are already set.
		presenter = new TutorialSprintsPresenterImpl(this);
		presenter.setView(this);
		super.setTutorialBasePresenter(presenter);
		presenter.initialize();
	}
	
	@Override
	public void moveArrowToSprints() {
		// Root view of the fragment tagged with Home's class name; a null view ends the step
		// through onTutorialException.
		View rootView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
		if(rootView==null){
			presenter.onTutorialException();
		}
		else{
			final View btSprints = rootView.findViewById(R.id.home_bt_superleague);
			// Widths and screen positions are read in a posted runnable, on a later turn of the UI
			// thread, instead of during this call.
			rootView.post(new Runnable() {
				@Override
				public void run() {
					if(btSprints==null){
						presenter.onTutorialException();
					}
					else{
						View imageView = vw.get(R.id.tutorial_employee_iv_action_arrow);
						//Arrow sizes
						int arrowW = imageView.getWidth();
						int arrowH = imageView.getHeight();
						//Button size and position
						int btW = btSprints.getWidth();
						int[] btXY = new int[2];
						btSprints.getLocationOnScreen(btXY);
						//Position to button
						float arrowY = btXY[1]-arrowH;
						imageView.setY(arrowY);
						float arrowX = (btXY[0]+btW/2)-(arrowW/2);
						imageView.setX(arrowX);
						
						// Only after the arrow is placed is the touch overlay fitted over the
						// button and given its listener.
						configSprintsButton(btSprints);
					}
				}
			});
		}
	}
	/**
	 * Fits the overlay to the button first, then sets the overlay's touch listener, which replaces
	 * the listener left by any earlier step.
	 */
	private void configSprintsButton(View btSprints) {
		View touchView = vw.get(R.id.tutorial_employee_touch);
		resizeTouchViewToViewSize(touchView, btSprints);
		hookSprintsButtonListener(touchView, btSprints);
	}
	private void hookSprintsButtonListener(final View touchView, 
			final View buttonView) {
		//To Sprints from Home
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Every event is forwarded so the real button sees the whole press; the result for
				// the up event tells the presenter whether the button handled it.
				boolean hasBeenTouched = buttonView.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Rect viewRect = new Rect(view.getLeft(), view.getTop(),
							view.getRight(), view.getBottom());
					// The point is rebuilt in parent coordinates from the overlay-relative event
					// position, so this holds only when 0 <= x < width and 0 <= y < height of the
					// overlay; lifting outside is not a click.
					boolean hasBeenTouchedInside = viewRect.contains(
							view.getLeft()+(int)event.getX(), 
							view.getTop()+(int)event.getY());
					if(hasBeenTouchedInside){
						presenter.onSprintsClicked(hasBeenTouched);
					}
					break;
				}
				return true; //Prevents onclick to actually click
			}
		});
	}
	@Override
	public void configActiveSprintButton() {
		Sprints sprints = (Sprints)miInterfaz.getFragmentByTag(Sprints.class.getName());
		final View rootView = sprints.getView();

		// Unlike moveArrowToActiveSprint, a null root view or a negative active sprint index makes
		// this return silently.
		if(rootView!=null){
			if(sprints.getActiveSprintIndex()<0)
				return;
			final Sprints fSprints = sprints;
			final HorizontalPager hpPager = (HorizontalPager)rootView
					.findViewById(R.id.sprints_hp);
			hpPager.post(new Runnable() {
				@Override
				public void run() {
					int position = fSprints.getActiveSprintIndex();
					// The active sprint index is used directly as the pager child index to find
					// the page holding the play button.
					View sprintPageView = hpPager.getChildAt(position);
					View playButton = sprintPageView
							.findViewById(R.id.item_sprints_live_iv_play);
					View touchView = vw.get(R.id.tutorial_employee_touch);
					resizeTouchViewToViewSize(touchView, playButton);
					hookActiveSprintButtonListener(touchView, playButton);
				}
			});
		}
	}
	/**
	 * Same pattern as the Sprints button listener, but a lift inside the overlay reports
	 * onActiveSprintClicked.
	 */
	private void hookActiveSprintButtonListener(final View touchView, 
			final View playButton) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				boolean hasBeenTouched = playButton.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Rect viewRect = new Rect(view.getLeft(), view.getTop(),
							view.getRight(), view.getBottom());
					boolean hasBeenTouchedInside = viewRect.contains(
							view.getLeft()+(int)event.getX(), 
							view.getTop()+(int)event.getY());
					if(hasBeenTouchedInside){
						presenter.onActiveSprintClicked(hasBeenTouched);
					}
					break;
				}
				return true; //Prevents onclick to actually click
			}
		});
	}
	@Override
	public void moveArrowToActiveSprint() {
		String tag = Sprints.class.getName();
		final Sprints sprints = (Sprints)miInterfaz.getFragmentByTag(tag);
		View rootView = sprints.getView();

		if(rootView==null){
			presenter.onTutorialException();
		}
		else{
			// The index is checked here and again inside the runnable, since it is read anew when
			// the posted code runs.
			int activeSprintIndex = sprints.getActiveSprintIndex();
			if(activeSprintIndex<0){
				presenter.onTutorialException();
			}
			else{
				final HorizontalPager hpPager = (HorizontalPager)rootView
						.findViewById(R.id.sprints_hp);
				hpPager.post(new Runnable() {
					public void run() {
						int position = sprints.getActiveSprintIndex();
						if(position<0){
							presenter.onTutorialException();
						}
						else{
							View sprintPageView = hpPager.getChildAt(position);
							View playButton = sprintPageView
									.findViewById(R.id.item_sprints_live_iv_play);
							View imageView = vw.get(R.id.tutorial_employee_iv_action_arrow);
							//Arrow sizes
							int arrowW = imageView.getWidth();
							int arrowH = imageView.getHeight();
							//Button size and position
							int btW = playButton.getWidth();
							int[] btXY = new int[2];
							playButton.getLocationOnScreen(btXY);
							//Position to button
							float arrowY = btXY[1]-arrowH;
							imageView.setY(arrowY);
							float arrowX = (btXY[0]+btW/2)-(arrowW/2);
							imageView.setX(arrowX);
						}
					}
				});
			}
		}
	}
	
	@Override
	public void moveArrowToOpponentList() {
		String tag = SprintsJugar.class.getName();
		SprintsJugar playSprints = (SprintsJugar)miInterfaz.getFragmentByTag(tag);
		// A missing fragment, a missing root view or too few opponents each end the step through
		// onTutorialException before anything is posted.
		if(playSprints==null){
			presenter.onTutorialException();
		}
		else{
			View rootView = playSprints.getView();
			if(rootView==null){
				presenter.onTutorialException();
			}
			else if(!playSprints.hasEnoughOpponents()){
				presenter.onTutorialException();
			}
			else{
				final ListView lvOponentes = (ListView)rootView.findViewById(R.id.sprints_jugar_lv);
				lvOponentes.post(new Runnable(){
					@Override
					public void run() {
						// The arrow targets the first visible row only.
						View firstRow = lvOponentes.getChildAt(0);
						View imageView = vw.get(R.id.tutorial_employee_iv_action_arrow);
						//Arrow sizes
						int arrowW = imageView.getWidth();
						int arrowH = imageView.getHeight();
						//Button size and position
						int btW = firstRow.getWidth();
						int[] btXY = new int[2];
						firstRow.getLocationOnScreen(btXY);
						//Position to button
						float arrowX = (btXY[0]+btW)-(arrowW);
						imageView.setX(arrowX);
						float arrowY = btXY[1]-arrowH;
						imageView.setY(arrowY);
					}
				});
			}
		}
	}
	@Override
	public void configOpponentListButton() {
		String tag = SprintsJugar.class.getName();
		SprintsJugar playSprints = (SprintsJugar)miInterfaz.getFragmentByTag(tag);
		if(playSprints!=null){
			View rootView = playSprints.getView();
			if(rootView!=null){
				final ListView lvOponentes = (ListView)rootView.findViewById(R.id.sprints_jugar_lv);
				lvOponentes.post(new Runnable() {
					@Override
					public void run() {
						View touchView = vw.get(R.id.tutorial_employee_touch);
						// The overlay covers the whole list, so both scrolling and taps on any
						// row's play button pass through it.
						resizeTouchViewToViewSize(touchView, lvOponentes);
						hookOpponentListButtonListener(touchView, lvOponentes);
					}
				});
			}
		}
	}
	private void hookOpponentListButtonListener(final View touchView, 
			final ListView lvOponentes) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				// ACTION_DOWN has no break and falls into ACTION_MOVE; there deltaY is 0, so
				// isScrolling becomes false and the down event is not sent twice.
				case MotionEvent.ACTION_DOWN: 
					downRawY = event.getRawY();
					lvOponentes.dispatchTouchEvent(event);
				case MotionEvent.ACTION_MOVE:
					float currentY = event.getRawY();
					float deltaY = currentY - downRawY;
					// Recomputed on every move, so dragging back within touchSlot of the start
					// turns scrolling off and stops forwarding moves; e.g. with a slop of 24 px, a
					// finger 30 px from the start scrolls and one 10 px away does not.
					isScrolling = Math.abs(deltaY) > touchSlot;
					if(isScrolling){
						lvOponentes.dispatchTouchEvent(event);
					}
					break;
				case MotionEvent.ACTION_UP:
					// After a drag the up event ends the list's scroll; after a tap it reaches the
					// list only when it lands on a visible play button, and the presenter is told
					// first.
					if(isScrolling){
						lvOponentes.dispatchTouchEvent(event);
					}
					else{
						//Determine view touched
						boolean hasToDispatch = hasToDispatchOpponentTouchEvent(lvOponentes, event);
						if(hasToDispatch){
							presenter.onSingleOpponentClicked();
							lvOponentes.dispatchTouchEvent(event);
						}
					}
					isScrolling = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					isScrolling = false;
					break;
				}
				return true; //Prevents onclick to actually click
			}
		});
	}
	/**
	 * Hit-tests the event's raw screen position against the play button of each visible row, top
	 * to bottom, and returns true on the first button that contains it.
	 */
	private boolean hasToDispatchOpponentTouchEvent(ListView lvOpponents, MotionEvent event){
		//Get first shown item position and last position shown
		int first = lvOpponents.getFirstVisiblePosition();
		int last = lvOpponents.getLastVisiblePosition();
		for(int i=first; i<=last; i++){
			//For each opponent get the "Jugar" button and the hit box
			int wantedPosition = i;
			int firstPosition = lvOpponents.getFirstVisiblePosition();
			// Visible positions map to child indexes by subtracting the first visible position, so
			// children run from 0 to last-first; null children are skipped.
			int wantedChild = wantedPosition - firstPosition;
			View opponent = lvOpponents.getChildAt(wantedChild);
			if(opponent!=null){
				View ivPlayButton = opponent.findViewById(R.id.item_sprints_jugar_iv_jugar);
				int[] xy = new int[2];
				ivPlayButton.getLocationOnScreen(xy);
				int btW = ivPlayButton.getWidth();
				int btH = ivPlayButton.getHeight();
				//Check hit box
				float x = event.getRawX();
				float y = event.getRawY();
				boolean bellowUpper = y >= xy[1];
				boolean aboveLower = y <= xy[1]+btH;
				// A touch above this row's button is also above every later row's, so the scan
				// stops early with false.
				if(bellowUpper){
					if(aboveLower){
						// The vertical check includes the bottom edge but RectF.contains excludes
						// it, so y exactly at top+height misses; e.g. a 100x60 button at (600,
						// 400) contains (650, 430) but not (650, 460).
						RectF hitRect = new RectF(xy[0], xy[1], xy[0]+btW, xy[1]+btH);
						boolean insideHitbox = hitRect.contains(x, y);
						if(insideHitbox){
							return true;
						}
					}
				}
				else break;
			}
		}
		return false;
	}
	
	@Override
	public void moveArrowToMatchResult() {
		String tag = RetosResultado.class.getName();
		Fragment matchResultFragment = miInterfaz.getFragmentByTag(tag);
		if(matchResultFragment==null){
			presenter.onTutorialException();
		}
		else{
			final View matchResultView = matchResultFragment.getView();
			if(matchResultView==null){
				presenter.onTutorialException();
			}
			else{
				matchResultView.post(new Runnable() {
					@Override
					public void run() {
						View ivContinue = matchResultView.findViewById(R.id.retos_resultado_iv_continuar);
						View imageView = vw.get(R.id.tutorial_employee_iv_action_arrow);
						//Arrow sizes
						int arrowW = imageView.getWidth();
						int arrowH = imageView.getHeight();
						//Button size and position
						int btW = ivContinue.getWidth();
						int[] btXY = new int[2];
						ivContinue.getLocationOnScreen(btXY);
						//Position to button
						float arrowX = (btXY[0]+btW/2)-(arrowW/2);
						imageView.setX(arrowX);
						float arrowY = btXY[1]-arrowH;
						imageView.setY(arrowY);
					}
				});
			}
		}
	}
	@Override
	public void configMatchResultButton() {
		String tag = RetosResultado.class.getName();
		Fragment matchResultFragment = miInterfaz.getFragmentByTag(tag);
		// A null root view makes this do nothing.
		final View matchResultView = matchResultFragment.getView();
		if(matchResultView!=null){
			matchResultView.post(new Runnable() {
				@Override
				public void run() {
					View touchView = vw.get(R.id.tutorial_employee_touch);
					View ivContinue = matchResultView.findViewById(R.id.retos_resultado_iv_continuar);
					resizeTouchViewToViewSize(touchView, ivContinue);
					hookContinueButtonListener(touchView, ivContinue);
				}
			});
		}
	}
	/**
	 * Every event reaches the continue button; a lift inside the overlay calls onContinueClicked,
	 * which, unlike the other two button listeners, gets no handled flag.
	 */
	private void hookContinueButtonListener(final View touchView, final View ivContinue) {
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				ivContinue.dispatchTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Rect viewRect = new Rect(view.getLeft(), view.getTop(),
							view.getRight(), view.getBottom());
					boolean hasBeenTouchedInside = viewRect.contains(
							view.getLeft()+(int)event.getX(), 
							view.getTop()+(int)event.getY());
					if(hasBeenTouchedInside){
						presenter.onContinueClicked();
					}
					break;
				}
				return true; //Prevents onclick to actually click
			}
		});
	}

	@Override
	public int getServerOpponetsPlayed() {
		String tag = SprintsJugar.class.getName();
		SprintsJugar playSprints = (SprintsJugar)miInterfaz.getFragmentByTag(tag);
		View rootView = playSprints.getView();
		// Without a root view a fixed 3 is returned; otherwise the count comes from the list's
		// adapter.
		if(rootView==null){
			int goal = 3;
			return goal;
		}
		else{
			ListView lvOponentes = (ListView)rootView.findViewById(R.id.sprints_jugar_lv);
			// The list's adapter must be a SprintsJugar.RivalAdapter, or the cast throws.
			final SprintsJugar.RivalAdapter adapter = (SprintsJugar.RivalAdapter)lvOponentes.getAdapter();
			int serverCount = adapter.getPlayedSprintsNumber();
			return serverCount;
		}
	}
	
	@Override
	public boolean hasToMoveArrowToHome() {
		// The arrow should go to Home unless the current non-tutorial fragment is already Home or
		// Sprints; a null fragment matches neither and yields true.
		Fragment currentFragment = getCurrentNonTutorialFragment();
		if(currentFragment instanceof Home){
			return false;
		}
		if(currentFragment instanceof Sprints){
			return false;
		}
		return true;
	}
	@Override
	public boolean hasToMoveArrowToSprints() {
		// True for every fragment except Sprints, null included.
		Fragment currentFragment = getCurrentNonTutorialFragment();
		if(currentFragment instanceof Sprints){
			return false;
		}
		return true;
	}
}
