/*
 * Runs the lineup step of the tutorial as an overlay fragment over the Team and Alineacion
 * screens. The presenter decides each step and calls back into this view to place a pointing arrow
 * over a target, or to show and animate a ball over the best player. A shared touch view is
 * resized over the current target; its listener forwards every touch to the real widget underneath
 * and reports completed taps or drags to the presenter. Bus events for fold, drag and player-value
 * changes are passed straight to the presenter. Every placement reads the other fragments' views,
 * so those screens must already be attached.
 */
package com.fennenex.core.tutorial.lineup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.commons.AnimListener;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.team.Team;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.lineup.presenter.TutorialLineUpPresenter;
import com.fennenex.core.tutorial.lineup.presenter.TutorialLineUpPresenterImpl;
import com.fennenex.core.tutorial.lineup.presenter.TutorialLineUpView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;

public class TutorialLineUp extends TutorialBase implements TutorialLineUpView, TutorialNavigator {

    /*
     * Member variables
     */
    private TutorialLineUpPresenter presenter;
    private ObjectAnimator minPlayerValueAnimation;
    /**
     * Holds the most recently started ball animation so cancelDragAndDropBallAnimation can stop
     * it; it is replaced on each call to animateDragAndDropBall.
     */
    private AnimatorSet animatorSet;
    /**
     * Screen coordinates of the latest touch on the full-container drag overlay, overwritten in
     * place on every event rather than reallocated.
     */
    private int[] currentDragPosition;

    /*
     * Methods
     */
    public static TutorialLineUp newInstance(boolean hasToUnlock) {
        // The flag goes into the argument bundle rather than a field because the framework keeps
        // fragment arguments when it recreates the fragment.
        TutorialLineUp tutorialLineUp = new TutorialLineUp();
        Bundle args = new Bundle();
        args.putBoolean("hasToUnlock", hasToUnlock);
        tutorialLineUp.setArguments(args);
        return tutorialLineUp;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null view holder means the base class built no layout, so setup stops before any
        // presenter exists.
        if (vw == null) return;

        Bundle args = getArguments();
        // Reaching this screen with the unlock flag forces the tutorial onto the LINEUP sequence
        // and lowers its minimum level to -1 before the presenter reads that sequence.
        if (args != null && args.getBoolean("hasToUnlock")) {
            TutorialManager.getInstance().moveToSequence(SequenceType.LINEUP);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // Allocated before initialize so any listener hooked during initialization can write into
        // it.
        currentDragPosition = new int[]{0, 0};
        presenter = new TutorialLineUpPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        // Runs last, after the view and base presenter are wired, since initialize may immediately
        // call back into the view methods below.
        presenter.initialize();
    }

    @Override
    public boolean isFullScreenFragment() {
        // True only when the topmost interface layer is this fragment's own layout.
        return miInterfaz.getLastLayer().getId() == layoutId;
    }

    @Override
    public void moveArrowToLineUpButton() {
        final View teamView = miInterfaz.getFragmentByTag(Team.class.getName()).getView();
        if (teamView == null) {
            presenter.onTutorialException();
        } else {
            // Posted to the team view's queue so the button has been laid out and its width and
            // screen location are real.
            teamView.post(new Runnable() {
                @Override
                public void run() {
                    Button btLineUp = (Button) teamView.findViewById(R.id.equipo_bt_lineup);
                    if (btLineUp == null) {
                        presenter.onTutorialException();
                    } else {
                        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

                        int arrowWidth = arrow.getWidth();
                        int arrowHeight = arrow.getHeight();
                        int buttonWidth = btLineUp.getWidth();
                        int[] buttonLocation = new int[2];
                        btLineUp.getLocationOnScreen(buttonLocation);

                        // Puts the arrow's bottom edge on the button's top edge, so the arrow sits
                        // directly above it.
                        float y = (float) buttonLocation[1] - arrowHeight;
                        arrow.setY(y);

                        // Integer halves: a button at x=100 with width 81 and an arrow 40 wide
                        // give 100 + 40 - 20 = 120, centring the arrow over the button.
                        float x = buttonLocation[0] + buttonWidth / 2 - arrowWidth / 2;
                        arrow.setX(x);
                    }
                }
            });
        }
    }

    @Override
    public void configLineUpButton() {
        final Team team = (Team) miInterfaz.getFragmentByTag(Team.class.getName());
        final View teamView = team.getView();
        if (teamView != null) {
            teamView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    final Button btLineUp = (Button) teamView.findViewById(R.id.equipo_bt_lineup);

                    // The touch view is stretched over the button so touches on the overlay land
                    // where the button is shown.
                    resizeTouchViewToViewSize(touchView, btLineUp);
                    hookLineUpButtonListener(touchView, btLineUp);
                }
            });
        }
    }

    private void hookLineUpButtonListener(View touchView, final Button btLineUp) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event, including DOWN and MOVE, goes to the real button, so it shows its
                // pressed state and decides on its own whether a click happened.
                boolean hasBeenTouched = btLineUp.dispatchTouchEvent(motionEvent);

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Rect touchRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        // getX and getY are relative to the touch view while its bounds are in
                        // parent coordinates, so left and top are added back to test whether the
                        // finger was lifted inside.
                        boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY());
                        if (hasBeenTouchedInside) {
                            // The presenter also learns whether the button handled the event, so
                            // it can tell a real click from a lift that the button ignored.
                            presenter.onLineUpClicked(hasBeenTouched);
                        }
                        break;
                }
                // Consuming every event keeps the gesture on the overlay, so later events of the
                // same gesture keep arriving here.
                return true;
            }
        });
    }

    @Override
    public void moveArrowToNotInLineUp() {
        final View lineUpView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
        if (lineUpView == null) {
            presenter.onTutorialException();
        } else {
            View unfoldButton = lineUpView.findViewById(R.id.alineacion_ll_no_convocados_un_fold);
            // Sizes here come from an UNSPECIFIED measure rather than the last layout pass, since
            // this method does not wait for a posted layout.
            unfoldButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
            arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int arrowWidth = arrow.getMeasuredWidth();
            int arrowHeight = arrow.getMeasuredHeight();
            int[] unfoldButtonLocation = new int[2];
            unfoldButton.getLocationOnScreen(unfoldButtonLocation);

            // The arrow is centred across this fragment's width rather than on the button.
            float x = (float) getView().getWidth() / 2 - (float) arrowWidth / 2;
            arrow.setX(x);

            // The gap above the button is 1% of the fragment height: at 1000 px that is 10, so a
            // button at y=800 with a 60 px arrow gives y=730.
            float yOffset = 0.01f * getView().getHeight();
            float y = (float) unfoldButtonLocation[1] - arrowHeight - yOffset;
            arrow.setY(y);
        }
    }

    @Override
    public void configNotInLineUp() {
        final View lineUpView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
        if (lineUpView != null) {
            lineUpView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    View unfoldButton = lineUpView.findViewById(R.id.alineacion_ll_no_convocados_un_fold);

                    resizeTouchViewToViewSize(touchView, unfoldButton);
                    // Same forwarding as for the lineup button, but completed taps are reported as
                    // unfold clicks.
                    hookUnfoldButtonListener(touchView, unfoldButton);
                }
            });
        }
    }

    private void hookUnfoldButtonListener(View touchView, final View unfoldButton) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean hasBeenTouched = unfoldButton.dispatchTouchEvent(motionEvent);

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Rect touchRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY());
                        if (hasBeenTouchedInside) {
                            presenter.onUnfoldClicked(hasBeenTouched);
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void hideArrow() {
        vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.GONE);
    }

    /**
     * Bus callback for the fold state of the not-in-lineup list; the presenter decides what the
     * tutorial does next.
     */
    public void onEvent(UpdateFoldStatus updateFoldStatus) {
        presenter.onFoldStatusChanged(updateFoldStatus);
    }

    @Override
    public void showArrow() {
        vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void showDragAndDropBall() {
        vw.get(R.id.tutorial_employee_iv_ball).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDragAndDropBall() {
        vw.get(R.id.tutorial_employee_iv_ball).setVisibility(View.GONE);
    }

    @Override
    public void placeDragAndDropBall(int[] bestPlayerLocation) {
        ImageView ivBall = (ImageView) vw.get(R.id.tutorial_employee_iv_ball);
        ivBall.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int ballWidth = ivBall.getMeasuredWidth();
        int ballHeight = ivBall.getMeasuredHeight();
        // Centres the ball on the given point: a 40x40 ball at (300,500) is placed at (280,480).
        float x = bestPlayerLocation[0] - (float) ballWidth / 2;
        ivBall.setX(x);
        float y = bestPlayerLocation[1] - (float) ballHeight / 2;
        ivBall.setY(y);
    }

    @Override
    public void animateDragAndDropBall(final int[] bestPlayerLocation, int delay) {
        final ImageView ivBall = (ImageView) vw.get(R.id.tutorial_employee_iv_ball);
        int[] ballLocation = new int[2];
        // The ball's current screen position is read before any animator runs and drives the
        // vertical travel below.
        ivBall.getLocationOnScreen(ballLocation);

        // Scale down and back up
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(ivBall,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f, 1f));
        // The timeline, after the set's start delay: shrink and regrow over 0–700 ms, move up over
        // 700–1400 ms, fade out over 1350–1700 ms.
        scale.setDuration(700);
        scale.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Opacity is reset as the scale starts because the previous run ended fully faded
                // out.
                ivBall.setAlpha(1f);
            }
        });

        // Translation Y
        ObjectAnimator ty = ObjectAnimator.ofFloat(ivBall, "translationY",
                ballLocation[1], (ballLocation[1] - (ballLocation[1] / 2)));
        ty.setDuration(700);
        ty.setStartDelay(700);

        // Alpha out
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivBall, "alpha", 1f, 0f);
        alpha.setDuration(350);
        // Starts 50 ms before the move ends, so the fade overlaps the end of the travel.
        alpha.setStartDelay(700 + 650);

        // Group them all!
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scale, ty, alpha);
        animatorSet.setStartDelay(delay);
        // Android also delivers onAnimationEnd after cancel, so the presenter is notified both
        // when the animation finishes and when it is cancelled.
        animatorSet.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.onDragAndDropBallAnimationEnd();
            }
        });
        animatorSet.start();
    }

    @Override
    public void configNotInLineUpDragPlayer() {
        final View lineUpView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
        if (lineUpView != null) {
            lineUpView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    View lineUpContainer = lineUpView.findViewById(R.id.alineacion_rl_container);

                    // Here the overlay covers the whole lineup container, so drags can start on
                    // any player and end anywhere on the field.
                    resizeTouchViewToViewSize(touchView, lineUpContainer);
                    hookFullLineUpContainerDragListener(touchView, lineUpContainer);
                }
            });
        }
    }

    private void hookFullLineUpContainerDragListener(View touchView, final View lineUpContainer) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Store the current touch position
                currentDragPosition[0] = (int) motionEvent.getRawX();
                currentDragPosition[1] = (int) motionEvent.getRawY();

                // Dispatch the Touch event to the lineup container
                lineUpContainer.dispatchTouchEvent(motionEvent);

                // Always return true to handle the drag&drop
                return true;
            }
        });
    }

    @Override
    public void cancelDragAndDropBallAnimation() {
        if (animatorSet != null) {
            // Stops the grouped animators; the view animation is cleared as well so both animation
            // mechanisms leave the ball.
            animatorSet.cancel();
        }
        final ImageView ivBall = (ImageView) vw.get(R.id.tutorial_employee_iv_ball);
        ivBall.clearAnimation();
        if (ivBall.getAnimation() != null) {
            ivBall.getAnimation().cancel();
        }
    }

    /**
     * Bus callback carrying drag-and-drop progress from the lineup screen to the presenter.
     */
    public void onEvent(UpdateDragStatus updateDragStatus) {
        presenter.onDragEvent(updateDragStatus);
    }

    @Override
    public void moveArrowToSaveButton() {
        final View lineUpView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
        if (lineUpView == null) {
            presenter.onTutorialException();
        } else {
            View saveButton = lineUpView.findViewById(R.id.alineacion_iv_guardar);
            saveButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
            arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int arrowWidth = arrow.getMeasuredWidth();
            int saveButtonHeight = saveButton.getMeasuredHeight();
            int[] saveButtonLocation = new int[2];

            // A half turn makes the arrow point upward, since it is placed below the save button
            // instead of above it.
            arrow.setRotation(180);
            saveButton.getLocationOnScreen(saveButtonLocation);

            float x = (float) getView().getWidth() / 2 - (float) arrowWidth / 2;
            arrow.setX(x);

            // The gap below the button is 20% of its height: a 50 px button at y=100 puts the
            // arrow at 100 + 50 + 10 = 160.
            float y = (float) saveButtonLocation[1] + saveButtonHeight + 0.2f * saveButtonHeight;
            arrow.setY(y);
        }
    }

    @Override
    public void configSaveButton() {
        final View lineUpView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
        if (lineUpView != null) {
            lineUpView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    View saveButton = lineUpView.findViewById(R.id.alineacion_iv_guardar);

                    resizeTouchViewToViewSize(touchView, saveButton);
                    hookSaveButtonListener(touchView, saveButton);
                }
            });
        }
    }

    private void hookSaveButtonListener(View touchView, final View saveButton) {
        // Touches are forwarded only when the overlay view exists; otherwise no listener is
        // attached.
        if (touchView != null) {
            touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    boolean hasBeenTouched = saveButton.dispatchTouchEvent(motionEvent);

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            Rect touchRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                            boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY());
                            if (hasBeenTouchedInside) {
                                presenter.onSaveButtonClicked(hasBeenTouched);
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * synchronized makes overlapping value updates reach the presenter one at a time on this
     * fragment instance.
     */
    public synchronized void onEvent(UpdatePlayerValue updatePlayerValue) {
        presenter.onPlayerValueUpdated(updatePlayerValue);
    }

    @Override
    public void placeArrowInMinPlayerValue(int[] minPlayerLocation) {
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        // arrowWidth / 2 is integer division, so an odd arrow width rounds the offset down by half
        // a pixel.
        float x = minPlayerLocation[0] - arrowWidth / 2;
        arrow.setX(x);

        // Lifts the arrow above the point by its own height plus 10%: a 60 px arrow at y=400 ends
        // at 400 - 60 - 6 = 334.
        float y = (float) minPlayerLocation[1] - arrowHeight - 0.1f * arrowHeight;
        arrow.setY(y);
    }

    @Override
    public boolean hasToMoveArrowToLineUp() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True on every screen except Alineacion, including when there is no current fragment,
        // since instanceof is false for null.
        return !(currentFragment instanceof Alineacion);
    }

    @Override
    public boolean hasToMoveArrowToTeam() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True only when the user is on neither Team nor Alineacion; from Alineacion, Team has
        // already been passed.
        return !(currentFragment instanceof Team) && !(currentFragment instanceof Alineacion);
    }
}
