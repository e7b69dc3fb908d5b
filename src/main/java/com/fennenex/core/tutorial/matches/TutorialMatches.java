package com.fennenex.core.tutorial.matches;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.matches.presenter.TutorialMatchesPresenter;
import com.fennenex.core.tutorial.matches.presenter.TutorialMatchesPresenterImpl;
import com.fennenex.core.tutorial.matches.presenter.TutorialMatchesView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;

public class TutorialMatches extends TutorialBase implements TutorialMatchesView, TutorialNavigator {

    public static TutorialMatches newInstance(boolean hasToUnlock) {
        TutorialMatches tutorialMatches = new TutorialMatches();

        Bundle args = new Bundle();
        // Stored in the arguments so the flag survives the fragment being recreated.
        args.putBoolean("hasToUnlock", hasToUnlock);
        tutorialMatches.setArguments(args);

        return tutorialMatches;
    }

    /*****************************************************************************************************
     * ATTRIBUTES
     *****************************************************************************************************/
    private TutorialMatchesPresenter presenter;

    /*****************************************************************************************************
     * METHODS
     *****************************************************************************************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no tutorial layout, no presenter is created or initialized.
        if (vw == null) return;

        // Moving to matches sequence
        Bundle args = getArguments();
        // The sequence switch happens only when requested, and before the presenter exists, so
        // initialize() starts from the MATCHES sequence. Missing arguments mean no switch.
        if(args != null && args.getBoolean("hasToUnlock")){
            TutorialManager.getInstance().moveToSequence(SequenceType.MATCHES);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // Creating the presenter
        presenter = new TutorialMatchesPresenterImpl(this);
        // Giving the presenter a reference to the view
        presenter.setView(this);
        // Storing it too in the base view
        setTutorialBasePresenter(presenter);

        // Initialize the presenter
        presenter.initialize();
    }

    /*****************************************************************************************************
     * TUTORIAL MATCHES VIEW FUNCTIONS
     *****************************************************************************************************/
    /* HOME */
        /* MATCHES BUTTON */
    @Override
    public void configMatchesButton() {
        Home home = (Home) miInterfaz.getFragmentByTag(Home.class.getName());
        final View homeView = home.getView();
        // Posting waits for the Home view's layout pass, so the button's size is known before the
        // touch view copies it. With no Home view nothing is configured.
        if(homeView != null) homeView.post( new Runnable() {
            @Override
            public void run() {
                View touchView = vw.get(R.id.tutorial_employee_touch);
                Button btMatches = (Button) homeView.findViewById(R.id.home_bt_match);
                resizeTouchViewToViewSize(touchView, btMatches);
                hookMatchesButtonListener(touchView, btMatches);
            }
        });
    }
    @Override
    public void moveArrowToPlayMatch() {
        View homeView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
        // Without a Home view the arrow cannot be placed, so the tutorial is reported as failed
        // instead.
        if(homeView == null) presenter.onTutorialException();
        else {
            final Button btMatches = (Button) homeView.findViewById(R.id.home_bt_match);
            btMatches.post(new Runnable() {
                @Override
                public void run() {
                    // Does the matches button exist?
                    if(btMatches == null) presenter.onTutorialException();
                    else {
                        // Arrow Variable initializations
                        // Arrow
                        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                        int arrowWidth = arrow.getWidth();
                        int arrowHeight = arrow.getHeight();
                        // Button matches
                        int mbWidth = btMatches.getWidth();
                        int[] mbLocation = new int[2];
                        btMatches.getLocationOnScreen(mbLocation);

                        // Arrow configuration
                        float y = mbLocation[1]-arrowHeight;
                        arrow.setY(y);
                        // Same centring as over the play button. Example: button at x=100, width
                        // 200, arrow width 40 gives x = 180.
                        float x = mbLocation[0] + mbWidth/2 - arrowWidth/2;
                        arrow.setX(x);
                    }
                }
            });
        }
    }

    // Function that set the functionality to the touch view
    private void hookMatchesButtonListener(final View touchView, final Button btMatches){
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sending the touch event to the matches button
                boolean hasBeenTouched = btMatches.dispatchTouchEvent(event);
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // Whether the action was finished or not over the touch view
                        Rect touchRect = new Rect(touchView.getLeft(), touchView.getTop(),
                                touchView.getRight(), touchView.getBottom());
                        // event.getX()/getY() are relative to the touch view, so adding its
                        // left/top puts the point in the same parent coordinates as touchRect. A
                        // release outside the rectangle (right/bottom edges excluded) never
                        // reaches the presenter, even though the button already got the event.
                        boolean hasToGo = touchRect.contains(touchView.getLeft()+(int) event.getX(),
                                touchView.getTop()+(int) event.getY());
                        if(hasToGo) presenter.onMatchesClicked(hasBeenTouched);
                        break;
                }
                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
                // coming to this view; without it no ACTION_UP would arrive here.
                return true;
            }
        });
    }

    /* LIST MATCHES */
        /* PLAY SINGLE MATCH BUTTON */
    public void configPlaySingleMatchButton(View playButton){
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, playButton);
        hookListMatchesButtonListener(touchView, playButton);
    }
    // Function that set the functionality to the touch view
    private void hookListMatchesButtonListener(final View touchView, final View buttonView){
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sending the touch event to the play button
                boolean hasBeenTouched = buttonView.dispatchTouchEvent(event);
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // Whether the action was finished or not over the touch view
                        Rect touchRect = new Rect(touchView.getLeft(), touchView.getTop(),
                                touchView.getRight(), touchView.getBottom());
                        boolean hasToGo = touchRect.contains(touchView.getLeft()+(int) event.getX(),
                                touchView.getTop()+(int) event.getY());
                        if(hasToGo) presenter.onPlaySingleMatchButtonClick(hasBeenTouched);
                        break;
                }
                return true;
            }
        });
    }
    @Override
    public void moveArrowToSingleMatch() {
        Matches matches = (Matches) miInterfaz.getFragmentByTag(Matches.class.getName());
        final View matchesView = matches.getView();
        if(matchesView == null) presenter.onTutorialException();
        else {
            matchesView.post(new Runnable() {
                @Override
                public void run() {
                    // Does the matches list have items?
                    ListView lvMatches = (ListView) matchesView.findViewById(R.id.retos_lv);
                    // When the header is in the list it is child 0, so at least one real item
                    // needs more than one child. Only on-screen children are counted.
                    if (lvMatches.getChildCount() <= (isHeaderIncludedInMatchList() ? 1 : 0)) {
                        presenter.onTutorialException();
                        return;
                    }

                    // Arrow Variable initializations
                    // Play button
                    View itemView;
                    // First real item: index 1 past the header, otherwise index 0.
                    if(isHeaderIncludedInMatchList()){
                        itemView = lvMatches.getChildAt(1);
                    } else {
                        itemView = lvMatches.getChildAt(0);
                    }
                    View mpButton = itemView.findViewById(R.id.item_reto_iv_jugar);
                    // Arrow
                    View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                    // measure(0,0) passes UNSPECIFIED specs, giving the arrow's natural size even
                    // before it has been laid out.
                    arrow.measure(0,0);
                    int arrowWidth = arrow.getMeasuredWidth();
                    int arrowHeight = arrow.getMeasuredHeight();
                    // Play button size and location
                    int mbWidth = mpButton.getMeasuredWidth();
                    int[] mbLocation = new int[2];
                    mpButton.getLocationOnScreen(mbLocation);

                    // Arrow configuration
                    float x = mbLocation[0] + mbWidth/2 - arrowWidth/2;
                    arrow.setX(x);
                    // Arrow bottom touches the button top. Example: button top 500, arrow height
                    // 60 gives y = 440.
                    float y = mbLocation[1]-arrowHeight;
                    arrow.setY(y);
                    // The touch overlay is moved onto the play button only after the arrow is
                    // placed.
                    configPlaySingleMatchButton(mpButton);
                }
            });
        }
    }

    /* STEP DECISIONS */
    @Override
    public boolean hasToMoveArrowToHome() {
        /* Es necesario mover en algún momento la flecha a la fragment Home?
         *
         * Cuando nos encontramos en un paso cualquiera el Tutorial mirará si en caso de que se
         * tenga que mover la flecha a una pestaña, si se está ya en dicha pestaña directamente habrá
         * que pasar al siguiente paso, si no es así habrá que mover la flecha al icono de la pestaña
         * en cuestión.
         *
         * En este caso, la pestaña en cuestión es la principal (fragment Home), por lo que hay que
         * mirar si estamos ya en ella.
         * */
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // Being on Home or on Matches both mean the arrow does not need to go to Home.
        return !(currentFragment instanceof Home) && !(currentFragment instanceof Matches);
    }
    @Override
    public boolean hasToMoveArrowToPlayMatch() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // Only the Matches screen makes the play-match arrow step unnecessary.
        return !(currentFragment instanceof Matches);
    }

    /* LIST TYPE */
    private boolean isHeaderIncludedInMatchList(){
        return getResources().getBoolean(R.bool.include_challenge_header_in_list);
    }
}
