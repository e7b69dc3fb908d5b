/*
 * Drives the tutorial step that points the user at the daily tasks icon on the Home toolbar. When
 * created with hasToUnlock, it first switches TutorialManager to the MISSIONS sequence and then
 * builds a presenter, which calls back through the view methods here. Arrow placement and touch
 * hookup both run in posted Runnables so the Home hierarchy has been laid out. The touch view
 * taken from vw forwards every event to the real icon and reports completed taps to the presenter.
 */
package com.fennenex.core.tutorial.dailytasks;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.dailytasks.presenter.TutorialDailyTasksPresenter;
import com.fennenex.core.tutorial.dailytasks.presenter.TutorialDailyTasksPresenterImpl;
import com.fennenex.core.tutorial.dailytasks.presenter.TutorialDailyTasksView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;

public class TutorialDailyTasks extends TutorialBase implements TutorialDailyTasksView, TutorialNavigator {

    private TutorialDailyTasksPresenter presenter;

    /**
     * The flag travels in the fragment arguments, so it can still be read in onActivityCreated,
     * including after the framework recreates the fragment from those arguments.
     */
    public static TutorialDailyTasks newInstance(boolean hasToUnlock){
        TutorialDailyTasks fragment = new TutorialDailyTasks();

        Bundle bundle = new Bundle();
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without vw, the method stops here and presenter is never created.
        if (vw == null) return;

        Bundle bundle = getArguments();
        if(bundle != null) {
            // The sequence switch happens before the presenter is built, so initialize() runs with
            // MISSIONS as the current sequence.
            if(bundle.getBoolean("hasToUnlock")){
                TutorialManager.getInstance().moveToSequence(SequenceType.MISSIONS);
                TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
            }
        }

        presenter = new TutorialDailyTasksPresenterImpl(this);
        presenter.setView(this);

        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToDailyTasksIcon() {
        final View homeView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
        if (homeView == null) {
            presenter.onTutorialException();
            return;
        }

        final View tasksView = homeView.findViewById(R.id.home_toolbar_fl_daily_tasks);
        tasksView.post(new Runnable() {
            @Override
            public void run() {
                if (tasksView == null) {
                    presenter.onTutorialException();
                    return;
                }

                View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int arrowWidth = arrow.getMeasuredWidth();
                int arrowHeight = arrow.getMeasuredHeight();

                int[] viewLocation = new int[2];
                tasksView.getLocationOnScreen(viewLocation);

                // Centres the arrow over the icon using integer halves: an icon at x=600 that is
                // 100 wide and an arrow 40 wide give 600 + 50 - 20 = 630; the next step puts the
                // arrow's bottom on the icon's top edge.
                float x = viewLocation[0] + tasksView.getWidth() / 2 - arrowWidth / 2;
                arrow.setX(x);

                float y = viewLocation[1] - arrowHeight;
                arrow.setY(y);
            }
        });
    }

    @Override
    public void configDailyTasksButton() {
        Home home = (Home) miInterfaz.getFragmentByTag(Home.class.getName());
        final View homeView = home.getView();

        // Unlike moveArrowToDailyTasksIcon, a missing Home view just returns without reporting a
        // tutorial exception.
        if (homeView == null) {
            return;
        }

        homeView.post(new Runnable() {
            @Override
            public void run() {
                View touchView = vw.get(R.id.tutorial_employee_touch);
                View tasksView = homeView.findViewById(R.id.home_toolbar_fl_daily_tasks);

                resizeTouchViewToViewSize(touchView, tasksView);
                hookDailyTasksIconListener(touchView, tasksView);
            }
        });
    }

    private void hookDailyTasksIconListener(final View touchView, final View tasksView) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the icon first, so the icon sees the whole gesture; the
                // result records whether the icon handled this event.
                boolean hasBeenTouched = tasksView.dispatchTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Rect touchRect = new Rect(v.getLeft(),
                                v.getTop(),
                                v.getRight(),
                                v.getBottom());

                        // Event coordinates are relative to the touch view, so adding its left and
                        // top moves them into the parent space that touchRect uses. With bounds
                        // (100,200)-(180,260), a release at (30,40) maps to (130,240) and counts,
                        // while (-10,40) maps to (90,240) and is ignored.
                        int x = v.getLeft() + (int) event.getX();
                        int y = v.getTop() + (int) event.getY();

                        boolean hasBeenTouchedInside = touchRect.contains(x, y);
                        if (hasBeenTouchedInside) {
                            presenter.onMissionIconClicked(hasBeenTouched);
                        }
                        break;
                }

                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
                // coming to this listener and away from views underneath.
                return true;
            }
        });
    }

    @Override
    public boolean hasToMoveArrowToHome() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // This is also true when there is no current fragment, since instanceof is false for null.
        return !(currentFragment instanceof Home);
    }

    @Override
    public boolean hasToMoveArrowToMissionIcon() {
        LayoutIds layoutIds = LayoutIds.getInstance();
        int id = layoutIds.getSafeLayoutId(R.layout.inc_misiones_desc);
        // True while no layer for the mapped inc_misiones_desc layout id is present.
        return miInterfaz.getLayerById(id) == null;
    }
}
