/*
 * Runs the fans tutorial step, which guides the user through the More list to the fans entry and
 * then to the send button of the first fans section. On creation it can switch TutorialManager to
 * the FANS sequence before building the presenter, which then drives the view methods here. Each
 * arrow placement runs in a posted Runnable after layout. It puts the arrow from vw next to its
 * target on screen and routes the touch view from vw to that target. Both buttons reuse one touch
 * view, so setting its listener for the send button replaces the listener set for the fans entry.
 */
package com.fennenex.core.tutorial.fans;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.fans.adapter.FansSectionAdapter;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.core.more.More;
import com.fennenex.core.more.adapter.MoreAdapter;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.fans.presenter.TutorialFansPresenter;
import com.fennenex.core.tutorial.fans.presenter.TutorialFansPresenterImpl;
import com.fennenex.core.tutorial.fans.presenter.TutorialFansView;
import com.fennenex.core.tutorial.model.SequenceType;

public class TutorialFans extends TutorialBase implements
        TutorialFansView,
        TutorialNavigator{

    private TutorialFansPresenter presenter;

    public static TutorialFans newInstance(boolean hasToUnlock){
        TutorialFans fragment = new TutorialFans();

        Bundle bundle = new Bundle();
        // Read back in onActivityCreated to decide whether to switch to the FANS sequence.
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vw == null) return;

        Bundle bundle = getArguments();
        if(bundle != null) {
            // The switch happens before the presenter exists, so initialize() sees FANS as the
            // current sequence. Nothing changes when the arguments are absent or the flag is
            // false.
            if(bundle.getBoolean("hasToUnlock")){
                TutorialManager.getInstance().moveToSequence(SequenceType.FANS);
                TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
            }
        }

        presenter = new TutorialFansPresenterImpl(this);
        presenter.setView(this);

        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void reloadFans() {
        Fans fans = (Fans) miInterfaz.getFragmentByTag(Fans.class.getName());
        // Does nothing when no Fans fragment is found under its class-name tag.
        if (fans == null) {
            return;
        }

        fans.updateFans();
    }

    @Override
    public boolean hasToMoveArrowToFans() {
        Fragment currentFragment = getCurrentNonTutorialFragment();

        // True for any current fragment outside the Fans screen and its two sections, including
        // none at all.
        return !(currentFragment instanceof Fans)
            && !(currentFragment instanceof FansSection)
            && !(currentFragment instanceof  FansPrizesSection);
    }

    @Override
    public boolean hasToMoveArrowToMore() {
        Fragment currentFragment = getCurrentNonTutorialFragment();

        // This differs from hasToMoveArrowToFans only on the More screen, where it returns false
        // while the fans check returns true.
        return !(currentFragment instanceof More)
            && !(currentFragment instanceof Fans)
            && !(currentFragment instanceof FansSection)
            && !(currentFragment instanceof  FansPrizesSection);
    }

    @Override
    public void moveArrowToFansButton() {
        More more = (More) miInterfaz.getFragmentByTag(More.class.getName());
        if (more == null || more.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        final View moreView = more.getView();
        moreView.post(new Runnable() {
            @Override
            public void run() {
                final RecyclerView recyclerView = (RecyclerView) moreView.findViewById(R.id.more_rv);

                MoreAdapter moreAdapter = (MoreAdapter) recyclerView.getAdapter();
                // The adapter supplies the position of the fans entry; a null item at that
                // position aborts the step.
                final int morePosition = moreAdapter.getTutorialFansPosition();
                MoreItem moreItem = moreAdapter.getItem(morePosition);
                if (moreItem == null) {
                    presenter.onTutorialException();
                    return;
                }

                // The entry may be off screen, so the list scrolls to it first. The lookup then
                // waits 300 ms so the scrolled item has time to be laid out and attached as a
                // child.
                recyclerView.scrollToPosition(morePosition);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final View fansView = obtainRecyclerViewItem(recyclerView, morePosition);
                        if (fansView == null) {
                            presenter.onTutorialException();
                            return;
                        }

                        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                        // Uses laid-out sizes to centre the arrow above the entry: an entry at
                        // x=200 that is 160 wide and an arrow 40 wide give 200 + 80 - 20 = 260,
                        // with the arrow's bottom on the entry's top.
                        int arrowWidth = arrow.getWidth();
                        int arrowHeight = arrow.getHeight();

                        int fansButtonWidth = fansView.getWidth();
                        int[] fansLocation = new int[2];
                        fansView.getLocationOnScreen(fansLocation);

                        float x = fansLocation[0] + fansButtonWidth/2 - arrowWidth/2;
                        arrow.setX(x);

                        float y = fansLocation[1] - arrowHeight;
                        arrow.setY(y);

                        configFansButton(fansView);
                    }
                },300);
            }
        });
    }

    @Override
    public void moveArrowToAcceptFanButton() {
        Fans fans = (Fans) miInterfaz.getFragmentByTag(Fans.class.getName());
        if (fans == null || fans.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        final View fansView = fans.getView();
        ViewPager viewPager = (ViewPager) fansView.findViewById(R.id.fans_viewpager);
        // Page 0 of the pager adapter is cast to FansSection, so that page must be one; a section
        // without a view aborts the step.
        FansSectionAdapter adapter = (FansSectionAdapter) viewPager.getAdapter();
        final FansSection fansSection = (FansSection) adapter.getItem(0);
        if (fansSection == null || fansSection.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        // The button lookup runs on the whole Fans view, and findViewById searches all its
        // descendants.
        final View fansSectionView = fans.getView();
        fansSectionView.post(new Runnable() {
            @Override
            public void run() {
                if (fansSectionView == null) {
                    presenter.onTutorialException();
                    return;
                }

                View sendButton = fansSectionView.findViewById(R.id.fans_section_bt_send);

                View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                // The arrow is turned 180 degrees and placed under the button, with its top at the
                // button's bottom: a button top of 900 and a height of 120 give y = 1020.
                arrow.setRotation(180);
                int arrowWidth = arrow.getWidth();

                int[] sendButtonLocation = new int[2];
                sendButton.getLocationOnScreen(sendButtonLocation);

                float x = sendButtonLocation[0] + sendButton.getWidth()/2 - arrowWidth/2;
                arrow.setX(x);

                float y = sendButtonLocation[1] + sendButton.getHeight();
                arrow.setY(y);

                configSendButton(sendButton);
                // The section is notified only after the arrow and the touch routing are in place.
                fansSection.onTutorialArrowPlaced();
            }
        });
    }

    /**
     * Sizes the shared touch view from the fans entry and routes its touches to that entry.
     */
    private void configFansButton(View buttonView) {
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, buttonView);
        hookFansButtonListener(touchView, buttonView);
    }

    private void hookFansButtonListener(final View fansTouchView, final View fansButtonView) {
        fansTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Forwards each event to the fans entry so the entry gets the full gesture.
                // Whether the entry handled the event is passed on when a tap is reported.
                boolean hasBeenTouched = fansButtonView.dispatchTouchEvent(event);

                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Rect touchRect = new Rect(view.getLeft(),
                                view.getTop(),
                                view.getRight(),
                                view.getBottom());

                        // Converts the event point, which is relative to the touch view, into
                        // parent coordinates to compare it with the view's own bounds; a release
                        // dragged outside those bounds reports nothing.
                        int x = view.getLeft() + (int) event.getX();
                        int y = view.getTop() + (int) event.getY();

                        boolean hasBeenTouchedInside = touchRect.contains(x, y);
                        if (hasBeenTouchedInside) {
                            presenter.onFansButtonClicked(hasBeenTouched);
                        }
                        break;
                }

                // Returning true for every event keeps the gesture on this listener and away from
                // views below.
                return true;
            }
        });
    }

    /**
     * Returns the child view for an adapter position only when the list uses a GridLayoutManager
     * and that position is currently attached; otherwise it returns null.
     */
    private View obtainRecyclerViewItem(RecyclerView recyclerView, int viewPosition) {
        View view = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (!(layoutManager instanceof GridLayoutManager)) {
            return view;
        }

        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int numVisibleChildren = gridLayoutManager.getChildCount();
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();

        for (int i = 0; i < numVisibleChildren; i++) {
            // Children are indexed from the first visible position: with a first visible position
            // of 4, position 6 maps to child 2, and a position outside the attached range leaves
            // the loop returning null.
            int positionOfView = firstVisiblePosition + i;
            if (positionOfView == viewPosition) {
                return gridLayoutManager.getChildAt(i);
            }
        }

        return view;
    }

    private void configSendButton(View buttonView) {
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, buttonView);
        hookSendButtonListener(touchView, buttonView);
    }

    private void hookSendButtonListener(final View sendTouchView, final View sendButtonView) {
        sendTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Forwards events the same way as for the fans entry, but the send button receives
                // them and a release inside reports onFanAccepted.
                boolean hasBeenTouched = sendButtonView.dispatchTouchEvent(event);

                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Rect touchRect = new Rect(view.getLeft(),
                                view.getTop(),
                                view.getRight(),
                                view.getBottom());

                        int x = view.getLeft() + (int) event.getX();
                        int y = view.getTop() + (int) event.getY();

                        boolean hasBeenTouchedInside = touchRect.contains(x, y);
                        if (hasBeenTouchedInside) {
                            presenter.onFanAccepted(hasBeenTouched);
                        }
                        break;
                }

                return true;
            }
        });
    }
}
