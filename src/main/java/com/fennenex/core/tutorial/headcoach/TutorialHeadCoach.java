/*
 * Guides the user through hiring a head coach by pointing an arrow first at the team screen's
 * hire-employee button, then at the hire button of the last employee in the hire screen's pager.
 * In each step a touch overlay is sized over the target button and forwards every touch to it. The
 * presenter drives the steps: it is created in onActivityCreated and then calls back into the move
 * and query methods here. Clicks come back to it through onHeadCoachClicked, onHireClicked (from
 * the bus event) or onTutorialException when a needed view is missing.
 */
package com.fennenex.core.tutorial.headcoach;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.busevents.tutorial.OnStartHiringEmployee;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.team.Team;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.headcoach.presenter.TutorialHeadCoachPresenter;
import com.fennenex.core.tutorial.headcoach.presenter.TutorialHeadCoachPresenterImpl;
import com.fennenex.core.tutorial.headcoach.presenter.TutorialHeadCoachView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.HorizontalPager;
import com.fennenex.view.button.Button;

public class TutorialHeadCoach extends TutorialBase implements TutorialHeadCoachView {
    private TutorialHeadCoachPresenter presenter;

    /**
     * The flag goes into the fragment arguments rather than a field, so it is still readable from
     * getArguments when the fragment is recreated.
     */
    public static TutorialHeadCoach newInstance(boolean hasToUnlock) {
        TutorialHeadCoach tutorialHeadCoach = new TutorialHeadCoach();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        tutorialHeadCoach.setArguments(bundle);
        return tutorialHeadCoach;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this early return no presenter is created, so every later callback depends on
        // this check having passed.
        if (vw == null) return;

        Bundle bundle = getArguments();
        // When the flag is set, the tutorial jumps straight to the HEAD_COACH sequence and that
        // sequence's minimum level is set to -1 before the presenter starts.
        if (bundle != null && bundle.getBoolean("hasToUnlock")) {
            TutorialManager.getInstance().moveToSequence(SequenceType.HEAD_COACH);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // The presenter gets the view and is handed to the base class before initialize runs, so
        // the base already holds it when the presenter starts driving the steps.
        presenter = new TutorialHeadCoachPresenterImpl(this);
        presenter.setView(this);
        super.setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    /** Interficie tutorialView*/

    @Override
    public void moveArrowToHeadCoach() {
        View contentView = miInterfaz.getFragmentByTag(Team.class.getName()).getView();
        if (contentView == null) {
            presenter.onTutorialException();
        } else {
            final Button btHireEmployee = (Button) contentView.findViewById(R.id.equipo_bt_hire_employee);
            // Posting defers the measurements until after layout; before that, getWidth and
            // getLocationOnScreen can report zeros.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (btHireEmployee == null) {
                        presenter.onTutorialException();
                    } else {
                        View vArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                        int arrowWidth = vArrow.getWidth();
                        int arrowHeight = vArrow.getHeight();
                        int hireEmployeeWidth = btHireEmployee.getWidth();
                        int[] btHireEmployeeLocation = new int[2];
                        btHireEmployee.getLocationOnScreen(btHireEmployeeLocation);
                        //Coloquem la fletxa en la posició oportuna
                        vArrow.setY(btHireEmployeeLocation[1] - arrowHeight);
                        // Centres the arrow over the button and rests its bottom on the button's
                        // top edge: a button at x=100, width 200, with an arrow 40 wide gives X =
                        // 100 + 100 - 20 = 180.
                        vArrow.setX(btHireEmployeeLocation[0] + hireEmployeeWidth / 2 - arrowWidth / 2);

                        //Injectem el touch al botó
                        configHeadCoachButton(btHireEmployee);
                    }
                }
            });
        }
    }

    /**
     * Sizes the overlay to the head-coach button and then attaches the forwarding listener; the
     * overlay must be resized first so its bounds match the button.
     */
    private void configHeadCoachButton(final View buttonView) {
        //Posem la capa de touch al tamany del botó
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, buttonView);
        //Agafem el listener del botó
        hookHeadCoachButtonListener(touchView, buttonView);
    }

    private void hookHeadCoachButtonListener(View v, final View buttonView) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //El botó consumeix l'event i n'actualitza l'estat
                final boolean hasBeenTouched = buttonView.dispatchTouchEvent(event);

                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_UP:
                        Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        // The rect is in parent coordinates while the event is local to the
                        // overlay, so left and top are added. With left 50 and width 100, a
                        // release at local x=120 maps to 170, beyond right 150, so the presenter
                        // is not told.
                        boolean hasBeenTouchedInside = rect.contains(v.getLeft() + (int) event.getX(),
                                v.getTop() + (int) event.getY());
                        if (hasBeenTouchedInside) {
                            presenter.onHeadCoachClicked(hasBeenTouched);
                        }
                        break;
                }
                // Returning true for every action, including ACTION_DOWN, keeps the overlay
                // receiving the rest of the gesture, which the ACTION_UP check depends on.
                return true;
            }
        });
    }

    @Override
    public void moveArrowToHire() {
        HireEmployee hireEmployee = (HireEmployee) miInterfaz.getFragmentByTag(HireEmployee.class.getName());
        View contentView = hireEmployee.getView();
        if (contentView == null) {
            presenter.onTutorialException();
        } else {
            HorizontalPager hp = (HorizontalPager) contentView.findViewById(R.id.contratar_empleado_hp);
            // An empty pager has no employee to point at, so the step fails through the presenter
            // instead.
            if (hp.getChildCount() == 0) {
                presenter.onTutorialException();
            } else {
                // Targets the last page of the pager.
                final View lastEmployee = hp.getChildAt(hp.getChildCount() - 1);
                lastEmployee.post(new Runnable() {
                    @Override
                    public void run() {
                        View buttonView = lastEmployee.findViewById(R.id.item_contratar_empleado_iv_contratar);
                        if (buttonView == null) {
                            presenter.onTutorialException();
                        } else {
                            View vArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                            int[] buttonLocation = new int[2];
                            buttonView.getLocationOnScreen(buttonLocation);
                            int buttonWidth = buttonView.getWidth();
                            int arrowWidth = vArrow.getWidth();
                            int arrowHeight = vArrow.getHeight();
                            vArrow.setX(buttonLocation[0] + buttonWidth / 2 - arrowWidth / 2);
                            vArrow.setY(buttonLocation[1] - arrowHeight);

                            //Injectem el touch al botó
                            configHireButton(buttonView);

                        }
                    }
                });
            }
        }
    }

    /**
     * Only forwards touches; completion of this step arrives through onEvent instead of an
     * ACTION_UP check.
     */
    private void hookHireButtonListener(View v, final View buttonView) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //El botó consumeix l'event i n'actualitza l'estat
                buttonView.dispatchTouchEvent(event);
                return true;
            }
        });
    }

    private void configHireButton(View buttonView) {
        //Posem la capa de touch al tamany del botó
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, buttonView);
        //Agafem el listener del botó
        hookHireButtonListener(touchView, buttonView);
    }

    /**
     * Handler for the OnStartHiringEmployee event; it tells the presenter the hire step was done.
     */
    public void onEvent(OnStartHiringEmployee onStartHiringEmployee) {
        presenter.onHireClicked();
    }

    @Override
    public boolean hasMoveArrowToTeam() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True only while the user is on neither the team screen nor the hire screen.
        return !(currentFragment instanceof Team) && !(currentFragment instanceof HireEmployee);
    }

    @Override
    public boolean hasMoveArrowToHeadCoach() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True unless the hire screen is already showing.
        return !(currentFragment instanceof HireEmployee);
    }
}
