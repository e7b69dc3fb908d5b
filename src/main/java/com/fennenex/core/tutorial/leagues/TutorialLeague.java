/*
 * Tutorial step that points an arrow at the league button inside the Home fragment and passes taps
 * from a tutorial touch view on to that button. The factory stores a hasToUnlock flag in the
 * arguments. On activity creation that flag first moves the TutorialManager to the LEAGUE
 * sequence, and then the presenter is built, registered with the base and initialized. The
 * presenter reaches the view through moveArrowToLeagueButton and the two hasToMoveArrow queries.
 * It hears back through onTutorialException when a needed view is missing and through
 * onLeagueButtonClicked.
 */
package com.fennenex.core.tutorial.leagues;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.league.league.League;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.leagues.presenter.TutorialLeaguePresenter;
import com.fennenex.core.tutorial.leagues.presenter.TutorialLeaguePresenterImpl;
import com.fennenex.core.tutorial.leagues.presenter.TutorialLeaguesView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.LeagueBanner;

public class TutorialLeague extends TutorialBase implements TutorialLeaguesView, TutorialNavigator {

    /**
     * Kept as a field because the arrow and touch callbacks report to it; it stays null until
     * onActivityCreated gets past the vw check.
     */
    private TutorialLeaguePresenter presenter;

    public TutorialLeague() {
        //required
    }

    public static TutorialLeague newInstance(boolean hasToUnlock) {
        TutorialLeague tutorialLeague = new TutorialLeague();

        Bundle bundle = new Bundle();
        // Same key that onActivityCreated reads back.
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        tutorialLeague.setArguments(bundle);

        return tutorialLeague;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vw == null) return;

        Bundle bundle = getArguments();
        if(bundle != null && bundle.getBoolean("hasToUnlock")) {
            TutorialManager.getInstance().moveToSequence(SequenceType.LEAGUE);
            // Applies to the sequence that moveToSequence has just made current, so these two
            // calls must stay in this order.
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        //injection
        presenter = new TutorialLeaguePresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    /*
 __      ___               _ _          _   _
 \ \    / (_)             | (_)   /\   | | | |
  \ \  / / _  _____      _| |_   /  \  | |_| |__   __ _ _ __  ___
   \ \/ / | |/ _ \ \ /\ / / | | / /\ \ | __| '_ \ / _` | '_ \/ __|
    \  /  | |  __/\ V  V /| | |/ ____ \| |_| | | | (_| | | | \__ \
     \/   |_|\___| \_/\_/ |_|_/_/    \_\\__|_| |_|\__,_|_| |_|___/
    */

    @Override
    public void moveArrowToLeagueButton() {
        View fragmentView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
        // Each missing link in the chain from the Home view to the banner to the button reports a
        // tutorial exception and abandons the arrow placement.
        if(fragmentView == null){ presenter.onTutorialException(); return; }

        LeagueBanner leagueBanner = (LeagueBanner) fragmentView.findViewById(R.id.league_banner);
        if(leagueBanner == null){ presenter.onTutorialException(); return; }

        Button btLeague = leagueBanner.getLeagueButton();
        if(btLeague == null) { presenter.onTutorialException(); return; }

        // Deferred to the button's message queue so its size and screen location are read after it
        // has been laid out.
        btLeague.post(new Runnable() {

            @Override
            public void run() {
                View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                // Measuring with zero specs, which are UNSPECIFIED, yields the arrow's natural
                // width even if the arrow has not been laid out yet.
                arrow.measure(0, 0);
                arrow.setRotation(180);

                int arrowWidth = arrow.getMeasuredWidth();
                int btLeagueWith = btLeague.getWidth();

                int[] btLeagueLocation = new int[2];
                btLeague.getLocationOnScreen(btLeagueLocation);

                float y = btLeagueLocation[1]+btLeague.getHeight();
                arrow.setY(y);
                // The arrow sits under the button, horizontally centered, using integer halves: a
                // button at (100, 400) that is 200 wide and 60 high, with a 40-wide arrow, gives y
                // 460 and x 100+100-20 = 180.
                float x = btLeagueLocation[0]+(btLeagueWith/2)-(arrowWidth/2);
                arrow.setX(x);

                configLeagueButton(btLeague);
            }
        });
    }

    private void configLeagueButton(final Button btLeague) {
        // The touch view is sized to the button first, so the listener below only sees touches
        // over the button's area.
        View view = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(view, btLeague);
        hookLeagueButtonListener(view, btLeague);
    }

    private void hookLeagueButtonListener(View touchView, final Button btLeague) {
        touchView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean hasBeenTouchedInside = false;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP: {
                        Rect r = new Rect(v.getLeft(), v.getTop(),
                                v.getRight(), v.getBottom());
                        // Event coordinates are relative to v, so adding its left and top tests
                        // the touch against v's own bounds: with left 50 and width 100, an x of
                        // 120 maps to 170, which falls outside 50 to 150.
                        hasBeenTouchedInside = r.contains(
                                v.getLeft() + (int) event.getX(),
                                v.getTop() + (int) event.getY()
                        );
                        if (hasBeenTouchedInside) {
                            // A click is reported only on a release inside; both the press and the
                            // release are forwarded so the button gets the full down/up pair.
                            if (MotionEvent.ACTION_UP == event.getAction()) {
                                presenter.onLeagueButtonClicked(true);
                            }
                            btLeague.dispatchTouchEvent(event);
                        }
                    }
                    break;
                    default: {
                        //nothing
                    }
                }
                // Every event is consumed, including moves, which are neither forwarded nor
                // reported.
                return true;
            }
        });
    }

    @Override
    public boolean hasToMoveArrowToHome() {
        Fragment currentFragment = getCurrentNonTutorialFragment();

        boolean isInHome = currentFragment instanceof Home;
        boolean isInLeagueFragment = currentFragment instanceof League;

        // The arrow goes to Home unless the current non-tutorial fragment is already Home or
        // League.
        return !isInHome && !isInLeagueFragment;
    }

    @Override
    public boolean hasToMoveArrowToLeague() {
        Fragment currentFragment = getCurrentNonTutorialFragment();

        boolean isInLeagueFragment = currentFragment instanceof League;

        // True in every case except League, Home included, so the presenter's own ordering decides
        // which arrow move applies.
        return !isInLeagueFragment;
    }
}
