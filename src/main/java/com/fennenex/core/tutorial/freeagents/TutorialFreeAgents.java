/*
 * Guides the user through buying a free agent: an arrow is placed over the free-agents button on
 * the transfers screen, then over the buy button of the first listed agent. A transparent touch
 * overlay is sized to each button, and its touches are passed on to the real button. The presenter
 * created in onActivityCreated drives the steps by calling these view methods back, and failures
 * go to onTutorialException. Screens are found by class-name tag through miInterfaz, and vw holds
 * the tutorial's own views. The OnLimitedFreeAgentPurchased event finishes the step through
 * onAgentPurchased.
 */
package com.fennenex.core.tutorial.freeagents;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.busevents.tutorial.OnLimitedFreeAgentPurchased;
import com.fennenex.core.R;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.freeagents.presenter.TutorialFreeAgentsPresenter;
import com.fennenex.core.tutorial.freeagents.presenter.TutorialFreeAgentsPresenterImpl;
import com.fennenex.core.tutorial.freeagents.presenter.TutorialFreeAgentsView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;

public class TutorialFreeAgents extends TutorialBase implements TutorialFreeAgentsView {

    private TutorialFreeAgentsPresenter presenter;

    /**
     * The flag is stored in the arguments bundle rather than a field, so it stays available when
     * the fragment is re-created and is read back in onActivityCreated.
     */
    public static TutorialFreeAgents newInstance(boolean hasToUnlock) {
        TutorialFreeAgents tutorialFreeAgents = new TutorialFreeAgents();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        tutorialFreeAgents.setArguments(bundle);
        return tutorialFreeAgents;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the base class's view holder nothing is set up, and presenter stays null.
        if (vw == null) return;

        // Unlockea la secuencia de agentes libres
        Bundle bundle = getArguments();
        // A missing bundle or key reads as false, so the sequence only switches when the flag was
        // passed as true; the level change then applies to the newly current FREE_AGENTS sequence.
        if(bundle != null && bundle.getBoolean("hasToUnlock")){
            TutorialManager.getInstance().moveToSequence(SequenceType.FREE_AGENTS);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // Creación del presenter
        presenter = new TutorialFreeAgentsPresenterImpl(this);
        // The presenter is registered with the base class before initialize() starts the step, so
        // the base class already holds it once the step is running.
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToFreeAgents() {
        View transfersView = miInterfaz.getFragmentByTag(Transfers.class.getName()).getView();
        if(transfersView == null){
            presenter.onTutorialException();
        }else {
            final Button btFreeAgents = (Button) transfersView.findViewById(R.id.transfer_bt_direct_buy);

            // Posting defers the reads to a later pass of the UI thread, after pending layout, so
            // the measured sizes and screen location are filled in.
            btFreeAgents.post(new Runnable() {
                @Override
                public void run() {
                    if (btFreeAgents == null) {
                        presenter.onTutorialException();
                    } else {
                        // Datos de la flecha
                        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                        int arrowWidth = arrow.getMeasuredWidth();
                        int arrowHeight = arrow.getMeasuredHeight();

                        // Datos del botón
                        int buttonWidth = btFreeAgents.getMeasuredWidth();
                        int[] buttonLocation = new int[2];
                        btFreeAgents.getLocationOnScreen(buttonLocation);

                        // Posición de la flecha
                        float y = buttonLocation[1] - arrowHeight;
                        arrow.setY(y);
                        float x = buttonLocation[0] + buttonWidth / 2 - arrowWidth / 2;
                        arrow.setX(x);
                    }
                }
            });
        }
    }

    @Override
    public void configFreeAgentsButton() {
        Transfers transfers = (Transfers) miInterfaz.getFragmentByTag(Transfers.class.getName());
        final View transfersView = transfers.getView();

        if(transfersView != null) {
            transfersView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    final Button btFreeAgents = (Button) transfersView.findViewById(R.id.transfer_bt_direct_buy);
                    // The overlay is first resized to cover the button, so only touches over the
                    // button reach the listener below.
                    resizeTouchViewToViewSize(touchView, btFreeAgents);
                    hookFreeAgentsButtonListener(touchView, btFreeAgents);
                }
            });
        }
    }

    private void hookFreeAgentsButtonListener(View touchView, final Button btFreeAgents) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event is sent to the real button first, so it shows its pressed state. The
                // returned flag, which is whether the button handled the event, is passed to the
                // presenter on release.
                boolean hasBeenTouched = btFreeAgents.dispatchTouchEvent(motionEvent);

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The bounds are in parent coordinates, while the event's x and y are
                        // relative to the overlay, so they are offset by left and top before the
                        // test. With left 50 and width 100, a release at x 120 maps to 170, which
                        // is outside, so dragging off before lifting does not advance.
                        Rect touchRect = new Rect(view.getLeft(), view.getTop(), view.getRight(),
                                view.getBottom());
                        boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() + (int) motionEvent.getX(),
                                view.getTop() + (int) motionEvent.getY());
                        if(hasBeenTouchedInside) {
                            presenter.onFreeAgentsClicked(hasBeenTouched);
                        }
                        break;
                }
                // Returning true for every event keeps the whole gesture on the overlay.
                return true;
            }
        });
    }

    @Override
    public void moveArrowToFirstAgentPurchaseButton() {
        FreeAgents freeAgents = (FreeAgents) miInterfaz.getFragmentByTag(FreeAgents.class.getName());
        View freeAgentsView = freeAgents.getView();

        if(freeAgentsView == null){
            presenter.onTutorialException();
        }else {
            RecyclerView playerRecyclerView = (RecyclerView) freeAgentsView.
                    findViewById(R.id.freeAgentList);

            // Child 0 is the first row currently laid out. An empty list reports a tutorial
            // failure instead of placing the arrow.
            if(playerRecyclerView.getChildCount() == 0){
                presenter.onTutorialException();
            }else {
                View firstAgentView = playerRecyclerView.getChildAt(0);
                View purchaseButton = firstAgentView.findViewById(R.id.item_subastas_tv_comprar);

                int[] purchaseButtonLocation = {0,0};
                purchaseButton.getLocationOnScreen(purchaseButtonLocation);

                View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                // Here the arrow is measured explicitly rather than relying on an earlier layout
                // pass. The button's laid-out width is used, not its measured width.
                arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int purchaseButtonWidth = purchaseButton.getWidth();
                int arrowWidth = arrow.getMeasuredWidth();
                int arrowHeight = arrow.getMeasuredHeight();

                float x = purchaseButtonLocation[0] + purchaseButtonWidth / 2 - arrowWidth / 2;
                arrow.setX(x);

                float y = purchaseButtonLocation[1] - arrowHeight;
                arrow.setY(y);
            }
        }
    }

    @Override
    public void loadFirstAgentInfo() {
        FreeAgents freeAgents = (FreeAgents) miInterfaz.getFragmentByTag(FreeAgents.class.getName());

        if(freeAgents == null){
            presenter.onTutorialException();
        }else {
            // The first agent's info is kept in the TutorialManager singleton, where other code
            // can read it.
            TutorialManager.getInstance().setAgentInfo(freeAgents.getFirstAgentInfo());
        }
    }

    @Override
    public void configFirstAgentPurchaseButton() {
        FreeAgents freeAgents = (FreeAgents) miInterfaz.getFragmentByTag(FreeAgents.class.getName());
        final View freeAgentsView = freeAgents.getView();

        if(freeAgentsView != null){
            freeAgentsView.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    RecyclerView playerRecyclerView = (RecyclerView) freeAgentsView.
                            findViewById(R.id.freeAgentList);

                    // An empty list leaves the overlay unhooked and reports nothing, unlike
                    // moveArrowToFirstAgentPurchaseButton.
                    if(playerRecyclerView.getChildCount() != 0){
                        View firstAgentView = playerRecyclerView.getChildAt(0);
                        final View purchaseButton = firstAgentView.
                                findViewById(R.id.item_subastas_tv_comprar);

                        resizeTouchViewToViewSize(touchView, purchaseButton);
                        hookFirstAgentPurchaseButtonListener(touchView, purchaseButton);
                    }
                }
            });
        }
    }

    public void onEvent(OnLimitedFreeAgentPurchased event){
        // The purchase is detected through this event rather than through the overlay's touches.
        presenter.onAgentPurchased();
    }

    private void hookFirstAgentPurchaseButtonListener(View touchView, final View purchaseButton) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Events are forwarded whatever the button does with them, and nothing happens on
                // release.
                purchaseButton.dispatchTouchEvent(motionEvent);
                return true;
            }
        });
    }

    @Override
    public boolean hasToMoveArrowToTransfers() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // False on either the transfers or the free agents screen. So the arrow only heads to
        // transfers from other screens.
        return !(currentFragment instanceof Transfers) &&
                !(currentFragment instanceof FreeAgents);
    }

    @Override
    public boolean hasToMoveArrowToFreeAgents() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True on the transfers screen, where the next target is the free-agents button.
        return !(currentFragment instanceof FreeAgents);
    }
}
