/*
 * A tutorial overlay that walks the user through the tournament flow across the home, tournaments
 * list, tournaments map, tournament info, tournament inside and challenge result screens. For each
 * step the presenter calls a moveArrowTo… method, which places the shared arrow over the target
 * view found in another screen's fragment. It then calls a config… method, which sizes the touch
 * overlay to that target and hooks it through hookButtonListener. Touches on the overlay are
 * forwarded to the real view, and releases inside the overlay are reported back to the presenter
 * with whether the real view handled the event. Many lookups are deferred with post or
 * postDelayed(1000 ms), so the target views are laid out before their sizes and screen positions
 * are read. Several methods report a missing target to presenter.onTutorialException.
 */
package com.fennenex.core.tutorial.tournaments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.busevents.tutorial.OnRetosResultadoLoaded;
import com.fennenex.core.R;
import com.fennenex.core.TournamentInside;
import com.fennenex.core.Tournaments;
import com.fennenex.core.TournamentsInfo;
import com.fennenex.core.TournamentsMap;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.home.Home;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.tournaments.presenter.TutorialTournamentPresenter;
import com.fennenex.core.tutorial.tournaments.presenter.TutorialTournamentPresenterImpl;
import com.fennenex.core.tutorial.tournaments.presenter.TutorialTournamentsView;
import com.fennenex.view.ScrollHorizontalPager;
import com.fennenex.view.button.Button;

public class TutorialTournaments extends TutorialBase implements TutorialTournamentsView, TutorialNavigator {
    /**
     * Assigned only in onActivityCreated. The error paths, the touch listeners and the bus handler
     * all dereference it, so they depend on that method having run past its early return.
     */
    private TutorialTournamentPresenter presenter;

    /**
     * Stores the flag in the fragment arguments rather than a field, so it is read back in
     * onActivityCreated. This way it survives fragment recreation.
     */
    public static TutorialTournaments newInstance(boolean hasToUnlock) {
        TutorialTournaments tutorialTournaments = new TutorialTournaments();

        Bundle bundle = new Bundle();
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        tutorialTournaments.setArguments(bundle);

        return tutorialTournaments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here leaves presenter null, so no tutorial step is driven for this instance.
        if (vw == null) return;


        Bundle bundle = getArguments();
        // Runs before the presenter is created, so presenter.initialize() starts from the sequence
        // selected here. With no arguments, or a false flag, the manager's current sequence is
        // left as it is.
        if (bundle != null && bundle.getBoolean("hasToUnlock")) {
            TutorialManager.getInstance().moveToSequence(SequenceType.TOURNAMENT);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // The presenter is wired as view and base presenter before initialize(). Initialize may
        // immediately call back into the moveArrow/config methods.
        presenter = new TutorialTournamentPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToTournamentButton() {
        View homeView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
        if (homeView == null) {
            presenter.onTutorialException();
            return;
        }
        final Button btTournaments = (Button) homeView.findViewById(R.id.home_bt_tournaments);
        // Deferred with post so the button's pending layout completes first; measured sizes and
        // screen location are only valid after that.
        btTournaments.post(new Runnable() {
            @Override
            public void run() {
                if (btTournaments == null) {
                    presenter.onTutorialException();
                    return;
                }
                View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int arrowWidth = arrow.getMeasuredWidth();
                int arrowHeight = arrow.getMeasuredHeight();
                int buttonWidth = btTournaments.getMeasuredWidth();

                int[] buttonLocation = new int[2];
                btTournaments.getLocationOnScreen(buttonLocation);

                // Subtracting the arrow height puts the arrow's bottom edge on the button's top
                // edge. For example, a button top of 600 with an arrow height of 80 gives y = 520.
                float y = buttonLocation[1] - arrowHeight;
                arrow.setY(y);

                // Centres the arrow horizontally using integer halves. For example, a button at x
                // = 100 and 200 wide with an arrow 40 wide gives 100 + 100 − 20 = 180.
                float x = buttonLocation[0] + (buttonWidth / 2) - (arrowWidth / 2);
                arrow.setX(x);
            }
        });
    }

    @Override
    public void configTournamentButton() {
        Home home = (Home) miInterfaz.getFragmentByTag(Home.class.getName());
        final View homeView = home.getView();

        // If the Home view is null, nothing is hooked and the presenter is not notified.
        if (homeView != null) {
            homeView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    Button btTournaments = (Button) homeView.findViewById(R.id.home_bt_tournaments);
                    // The overlay is resized before the listener is attached, so the touch area
                    // matches the button the events are forwarded to.
                    resizeTouchViewToViewSize(touchView, btTournaments);
                    hookTournamentButtonListener(touchView, btTournaments);
                }
            });
        }
    }

    private void hookTournamentButtonListener(View touchView, Button btTournaments) {
        hookButtonListener(btTournaments, touchView, ButtonTypes.TOURNAMENTS);
    }

    @Override
    public void moveArrowToPackImage() {
        Tournaments tournaments = (Tournaments) miInterfaz.getFragmentByTag(Tournaments.class.getName());
        if (tournaments == null || tournaments.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        final View tournamentView = tournaments.getView();
        final View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

        // Hidden for the one-second delay so it does not show at its previous position. It is made
        // visible again inside the runnable, just before being moved.
        arrow.setVisibility(View.INVISIBLE);
        // The one-second delay gives the pager time to add its pages; an empty pager is treated as
        // a tutorial failure.
        tournamentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScrollHorizontalPager pagerView = (ScrollHorizontalPager) tournamentView.findViewById(R.id.torneos_hp);
                if (pagerView.getChildCount() == 0) {
                    presenter.onTutorialException();
                    return;
                }
                // The first child is taken as the pack the tutorial points at. configurePackButton
                // must pick the same child so the arrow and the touch area agree.
                View currentPackView = pagerView.getChildAt(0);
                View packImageView = currentPackView.findViewById(R.id.item_torneos_pack_iv_packimg);

                arrow.setVisibility(View.VISIBLE);
                int arrowWidth = arrow.getWidth();
                int arrowHeight = arrow.getHeight();

                int[] packImageLocation = new int[2];
                packImageView.getLocationOnScreen(packImageLocation);
                // getWidth/getHeight are used here, not measured sizes, because the view has
                // already been laid out after the delay.
                float x = packImageLocation[0] + (packImageView.getWidth() / 2) - (arrowWidth / 2f);
                arrow.setX(x);
                float y = packImageLocation[1] - arrowHeight;
                arrow.setY(y);
            }
        }, 1000L);
    }

    @Override
    public void configurePackButton() {
        Tournaments tournaments = (Tournaments) miInterfaz.getFragmentByTag(Tournaments.class.getName());
        final View tournamentsView = tournaments.getView();
        if (tournamentsView != null) {
            tournamentsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    ScrollHorizontalPager pagerView = (ScrollHorizontalPager) tournamentsView.findViewById(R.id.torneos_hp);
                    // Unlike moveArrowToPackImage, an empty pager here just returns without
                    // notifying the presenter.
                    if (pagerView.getChildCount() == 0) {
                        return;
                    }
                    View currentPackView = pagerView.getChildAt(0);
                    View packImageView = currentPackView.findViewById(R.id.item_torneos_pack_iv_packimg);
                    resizeTouchViewToViewSize(touchView, packImageView);
                    hookPackButtonListener(touchView, packImageView);
                }
            }, 1000L);
        }
    }

    private void hookPackButtonListener(View touchView, View packImageView) {
        hookButtonListener(packImageView, touchView, ButtonTypes.PACK);
    }

    @Override
    public void moveArrowToFirstTournamentInPack() {
        View tournamentMapView = miInterfaz.getFragmentByTag(TournamentsMap.class.getName()).getView();
        if (tournamentMapView == null) {
            presenter.onTutorialException();
            return;
        }

        ViewGroup mapTournamentContainer = (ViewGroup) tournamentMapView.findViewById(R.id.torneos_mapa_rl_mapa);
        // The map container's first child is taken as the first tournament;
        // configFirstTournamentInPackButton uses the same index.
        ViewGroup firstTournamentView = (ViewGroup) mapTournamentContainer.getChildAt(0);
        // These calls are not deferred, so measure() is invoked explicitly to get measured sizes
        // without waiting for a layout pass. The x position still uses getWidth() of the laid-out
        // view.
        firstTournamentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int arrowWidth = arrow.getMeasuredWidth();
        // Same placement as the other arrows: centred horizontally, with its bottom resting on the
        // target's top edge.
        int arrowHeight = arrow.getMeasuredHeight();

        int[] firstTournamentLocation = new int[2];
        firstTournamentView.getLocationOnScreen(firstTournamentLocation);
        float x = firstTournamentLocation[0] + (firstTournamentView.getWidth() / 2) - (arrowWidth / 2f);
        arrow.setX(x);
        float y = firstTournamentLocation[1] - arrowHeight;
        arrow.setY(y);
    }

    @Override
    public void configFirstTournamentInPackButton() {
        View tournamentMapView = miInterfaz.getFragmentByTag(TournamentsMap.class.getName()).getView();
        if (tournamentMapView != null) {
            View touchView = vw.get(R.id.tutorial_employee_touch);
            ViewGroup mapTournamentContainer = (ViewGroup) tournamentMapView.findViewById(R.id.torneos_mapa_rl_mapa);
            ViewGroup firstTournamentView = (ViewGroup) mapTournamentContainer.getChildAt(0);
            resizeTouchViewToViewSize(touchView, firstTournamentView);
            hookFirstTournamentButtonListener(touchView, firstTournamentView);
        }
    }

    private void hookFirstTournamentButtonListener(View touchView, ViewGroup firstTournamentView) {
        hookButtonListener(firstTournamentView, touchView, ButtonTypes.FIRST_TOURNAMENT);
    }

    @Override
    public void moveArrowToStartTournamentButton() {
        TournamentsInfo tournamentFragment = (TournamentsInfo) miInterfaz.getFragmentByTag(TournamentsInfo.class.getName());
        View tournamentInfoView = tournamentFragment.getView();
        if (tournamentInfoView == null) {
            presenter.onTutorialException();
            return;
        }

        TextView playButton;
        // The button depends on the tournament state: continue if already started, skip-countdown
        // if in cooldown, otherwise play. configStartTournamentButton repeats this exact order,
        // and the two must stay in step so the arrow and the overlay target the same view.
        if (tournamentFragment.isAlreadyStarted()) {
            playButton = (TextView) tournamentInfoView.findViewById(R.id.torneo_entrada_tv_continuar);
        } else if (tournamentFragment.isInCooldown()) {
            playButton = (TextView) tournamentInfoView.findViewById(R.id.skipCountDownBtn);
        } else {
            playButton = (TextView) tournamentInfoView.findViewById(R.id.torneo_entrada_tv_jugar);
        }
        playButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        int[] playButtonLocation = new int[2];
        playButton.getLocationOnScreen(playButtonLocation);
        float x = playButtonLocation[0] + (playButton.getWidth() / 2) - (arrowWidth / 2f);
        arrow.setX(x);
        float y = playButtonLocation[1] - arrowHeight;
        arrow.setY(y);
    }

    @Override
    public void configStartTournamentButton() {
        TournamentsInfo tournamentFragment = (TournamentsInfo) miInterfaz.getFragmentByTag(TournamentsInfo.class.getName());
        View tournamentInfoView = tournamentFragment.getView();
        if (tournamentInfoView == null) {
            presenter.onTutorialException();
            return;
        }
        final View touchView = vw.get(R.id.tutorial_employee_touch);
        TextView playButton;
        if (tournamentFragment.isAlreadyStarted()) {
            playButton = (TextView) tournamentInfoView.findViewById(R.id.torneo_entrada_tv_continuar);
        } else if (tournamentFragment.isInCooldown()) {
            playButton = (TextView) tournamentInfoView.findViewById(R.id.skipCountDownBtn);
        } else {
            playButton = (TextView) tournamentInfoView.findViewById(R.id.torneo_entrada_tv_jugar);
        }
        // A final copy is needed because the anonymous Runnable can only capture final locals, and
        // playButton is assigned in branches.
        final TextView finalPlayButton = playButton;
        playButton.post(new Runnable() {
            @Override
            public void run() {
                resizeTouchViewToViewSize(touchView, finalPlayButton);
                hookStartTournamentButtonListener(touchView, finalPlayButton);
            }
        });
    }

    private void hookStartTournamentButtonListener(View touchView, View startTournamentButton) {
        hookButtonListener(startTournamentButton, touchView, ButtonTypes.START_TOURNAMENT);
    }

    @Override
    public void moveArrowToContinueTournamentButton() {
        TournamentInside tournamentInside = (TournamentInside) miInterfaz.getFragmentByTag(TournamentInside.class.getName());
        if (tournamentInside == null || tournamentInside.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        View torneoInsideView = tournamentInside.getView();
        // The same view ID is used by configContinueTournamentButton, so the arrow and the touch
        // area point at one view.
        ViewGroup continueBtn = (ViewGroup) torneoInsideView.findViewById(R.id.torneos_inside_rl_jugar_jornada);
        continueBtn.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        int[] continueBtnLocation = new int[2];
        continueBtn.getLocationOnScreen(continueBtnLocation);
        float x = continueBtnLocation[0] + (continueBtn.getWidth() / 2) - (arrowWidth / 2f);
        arrow.setX(x);
        float y = continueBtnLocation[1] - arrowHeight;
        arrow.setY(y);
    }

    @Override
    public void configContinueTournamentButton() {
        final View torneoInsideView = miInterfaz.getFragmentByTag(TournamentInside.class.getName()).getView();
        if (torneoInsideView != null) {
            torneoInsideView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    ViewGroup continueBtn = (ViewGroup) torneoInsideView.findViewById(R.id.torneos_inside_rl_jugar_jornada);
                    resizeTouchViewToViewSize(touchView, continueBtn);
                    hookContinueTournamentButtonListener(touchView, continueBtn);
                }
            });
        }
    }

    private void hookContinueTournamentButtonListener(View touchView, View startTournamentButton) {
        hookButtonListener(startTournamentButton, touchView, ButtonTypes.CONTINUE_TOURNAMENT);
    }

    @Override
    public void moveArrowToPreviewButton() {
        View torneoInsideView = miInterfaz.getFragmentByTag(TournamentInside.class.getName()).getView();
        if (torneoInsideView == null) {
            presenter.onTutorialException();
            return;
        }

        View previewBtn = torneoInsideView.findViewById(R.id.inc_torneos_inside_preview_iv_entrar);
        previewBtn.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Rotated to point upward and placed below the button instead of above it. For a button
        // top of 500 and height 80, y = 580. This rotation stays on the shared arrow view; the
        // methods that place the arrow above a target do not set rotation.
        arrow.setRotation(180);
        int arrowWidth = arrow.getMeasuredWidth();

        int[] previewBtnLocation = new int[2];
        previewBtn.getLocationOnScreen(previewBtnLocation);
        float x = previewBtnLocation[0] + (previewBtn.getWidth() / 2) - (arrowWidth / 2f);
        arrow.setX(x);
        float y = previewBtnLocation[1] + previewBtn.getHeight();
        arrow.setY(y);
    }

    @Override
    public void configurePreviewButton() {
        final View torneoInsideView = miInterfaz.getFragmentByTag(TournamentInside.class.getName()).getView();
        if (torneoInsideView != null) {
            torneoInsideView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    View previewBtn = torneoInsideView.findViewById(R.id.inc_torneos_inside_preview_iv_entrar);
                    resizeTouchViewToViewSize(touchView, previewBtn);
                    hookPreviewButtonListener(touchView, previewBtn);
                }
            });
        }
    }

    private void hookPreviewButtonListener(View touchView, View startTournamentButton) {
        hookButtonListener(startTournamentButton, touchView, ButtonTypes.PREVIEW_BUTTON);
    }

    // Forwards touches on the overlay to the real view and notifies the presenter on release inside it
    private void hookButtonListener(final View realView, View touchView, final ButtonTypes buttonType) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean hasBeenTouched = realView.dispatchTouchEvent(motionEvent);
                boolean hasBeenTouchedInside;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        // Event coordinates are relative to the overlay, so adding the overlay's
                        // left and top converts them into the parent coordinates of this rect. For
                        // example, an overlay at left 100 and top 200, 300×100, with an up event
                        // at (50, 120) gives the point (150, 320). That point is outside the rect,
                        // since the bottom is 300, so no callback is made.
                        Rect touchRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        hasBeenTouchedInside = touchRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY());
                        if (hasBeenTouchedInside) {
                            // Each enum value maps to one presenter callback. HOME has no case, so
                            // a listener hooked with HOME would report nothing.
                            switch (buttonType) {
                                case TOURNAMENTS: {
                                    presenter.onTournamentButtonClick(hasBeenTouched);
                                    break;
                                }
                                case PACK: {
                                    presenter.onPackButtonClick(hasBeenTouched);
                                    break;
                                }
                                case FIRST_TOURNAMENT: {
                                    presenter.onFirstPackTournamentClick(hasBeenTouched);
                                    break;
                                }
                                case START_TOURNAMENT: {
                                    presenter.onStartTournamentClick(hasBeenTouched);
                                    break;
                                }
                                case CONTINUE_TOURNAMENT: {
                                    presenter.onContinueTournamentClick(hasBeenTouched);
                                    break;
                                }
                                case PREVIEW_BUTTON: {
                                    presenter.onPreviewButtonClick(hasBeenTouched);
                                    break;
                                }
                                case RETOS_RESULTADO_CONTINUE_BTN: {
                                    presenter.onRetosResultadoContinueBtnClick(hasBeenTouched);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                // Consumes every event, so the overlay keeps receiving the rest of the gesture
                // even when the real view declines it.
                return true;
            }
        });
    }

    /**
     * Forwards the challenge-result loaded event to the presenter. No view lookup happens here.
     */
    public void onEventMainThread(OnRetosResultadoLoaded event) {
        presenter.onRetosResultadoFinalizeLoading();
    }

    @Override
    public boolean isFirstMatch() {
        String fragmentTag = TournamentInside.class.getName();
        TournamentInside tournamentInsideFragment = ((TournamentInside) miInterfaz.getFragmentByTag(fragmentTag));
        // Any current jornada of 1 or below counts as the first match. For example, 0 or 1 gives
        // true and 2 gives false.
        return tournamentInsideFragment.getCurrentJornada() <= 1;
    }

    @Override
    public void moveArrowToChallengeResultContinueButton() {
        final View retosResultadoView = miInterfaz.getFragmentByTag(RetosResultado.class.getName()).getView();
        if (retosResultadoView == null) {
            presenter.onTutorialException();
            return;
        }
        // After the one-second delay, the action components are shown before the arrow is
        // positioned, so getWidth() reads a laid-out arrow.
        retosResultadoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showActionComponents();

                View continueBtn = retosResultadoView.findViewById(R.id.retos_resultado_iv_continuar);
                View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                // Like the preview step, the arrow points upward from below the continue button,
                // at y = button top + button height.
                arrow.setRotation(180);
                int arrowWidth = arrow.getWidth();

                int[] continueBtnLocation = new int[2];
                continueBtn.getLocationOnScreen(continueBtnLocation);
                float x = continueBtnLocation[0] + (continueBtn.getWidth() / 2) - (arrowWidth / 2f);
                float y = continueBtnLocation[1] + continueBtn.getHeight();
                arrow.setX(x);
                arrow.setY(y);
            }
        }, 1000);
    }

    @Override
    public void configChallengeResultContinueButton() {
        final View retosResultadoView = miInterfaz.getFragmentByTag(RetosResultado.class.getName()).getView();
        if (retosResultadoView == null) {
            presenter.onTutorialException();
            return;
        }
        // Uses the same one-second delay as moveArrowToChallengeResultContinueButton, so the
        // overlay is sized against the same laid-out button.
        retosResultadoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View touchView = vw.get(R.id.tutorial_employee_touch);
                View continueBtn = retosResultadoView.findViewById(R.id.retos_resultado_iv_continuar);
                resizeTouchViewToViewSize(touchView, continueBtn);
                hookRetosResultadoContinueBtnListener(touchView, continueBtn);
            }
        }, 1000);
    }

    private void hookRetosResultadoContinueBtnListener(View touchView, View startTournamentButton) {
        hookButtonListener(startTournamentButton, touchView, ButtonTypes.RETOS_RESULTADO_CONTINUE_BTN);
    }

    @Override
    public boolean hasToMoveArrowToHome() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True on any screen other than Home or Tournaments. For example, on TournamentsMap it
        // returns true, and on Tournaments it returns false.
        return !(currentFragment instanceof Home) && !(currentFragment instanceof Tournaments);
    }

    @Override
    public boolean hasToMoveArrowToTournament() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True on every screen except Tournaments, Home included.
        return !(currentFragment instanceof Tournaments);
    }

    /**
     * Tags passed to hookButtonListener to choose which presenter callback a release inside the
     * overlay triggers.
     */
    public enum ButtonTypes {
        HOME,
        TOURNAMENTS,
        PACK,
        FIRST_TOURNAMENT,
        START_TOURNAMENT,
        CONTINUE_TOURNAMENT,
        PREVIEW_BUTTON,
        RETOS_RESULTADO_CONTINUE_BTN,
    }
}
