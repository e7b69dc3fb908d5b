/*
 * Runs the shop part of the tutorial as a fragment that floats over the real shop screens. It
 * points an arrow first at the power-ups entry of the shop selector list and then at the buy
 * button of the tutorial equipment in the shop list. It also forwards touches from a
 * touch-catching overlay to whichever real button is currently targeted. Each step reports back to
 * the presenter through callbacks such as onArrowMovedToPowerUps, onPowerUpsButtonClick,
 * onArrowMovedToEquipment and onEquipmentPurchased. A missing fragment, view, item or enough
 * currency is reported as onTutorialException. The presenter and the inherited vw and miInterfaz
 * are the state shared by every step.
 */
package com.fennenex.core.tutorial.shop;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.busevents.tutorial.OnTutorialEquipmentPurchased;
import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.adapter.ShopAdapter;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.shop.presenter.TutorialShopPresenter;
import com.fennenex.core.tutorial.shop.presenter.TutorialShopPresenterImpl;
import com.fennenex.core.tutorial.shop.presenter.TutorialShopView;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.user.UserManager;

public class TutorialShop extends TutorialBase implements TutorialShopView {

    /**
     * Created in onActivityCreated and used by the posted runnables and touch listeners, so those
     * callbacks rely on that method having run past its vw check.
     */
    private TutorialShopPresenter presenter;

    /**
     * The flag is kept in the fragment arguments rather than a field, so it survives the fragment
     * being recreated and is read back in onActivityCreated.
     */
    public static TutorialShop newInstance(boolean hasToUnlock) {
        TutorialShop tutorialShop = new TutorialShop();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        tutorialShop.setArguments(bundle);
        return tutorialShop;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before any presenter is created when the base class has no view holder.
        if (vw == null) return;

        Bundle bundle = this.getArguments();
        // With the flag set, the tutorial manager jumps straight to the SHOP sequence, and that
        // sequence's minimum level is overridden with -1.
        if (bundle != null && bundle.getBoolean("hasToUnlock")) {
            TutorialManager.getInstance().moveToSequence(SequenceType.SHOP);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // The view, the base-class presenter slot and the view link are all wired before
        // initialize, so the presenter can call back into this fragment as soon as it starts.
        presenter = new TutorialShopPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToEquipment() {
        // The Shop fragment is found by its class-name tag; if it is absent or has no view yet,
        // the step fails through onTutorialException.
        Fragment shop = miInterfaz.getFragmentByTag(Shop.class.getName());

        if (shop != null && shop.getView() != null) {
            View shopView = shop.getView();
            final RecyclerView recyclerView = (RecyclerView) shopView.findViewById(R.id.shop_rv);
            ShopAdapter shopAdapter = (ShopAdapter) recyclerView.getAdapter();
            final int equipmentPosition = shopAdapter.getTutorialEquipmentPosition();
            final ShopItem shopItem = shopAdapter.getItem(equipmentPosition);

            // The arrow is only shown when the adapter has an item at the tutorial position and
            // the user can afford it.
            if (shopItem != null && hasUserEnoughCurrency(shopItem)) {
                recyclerView.scrollToPosition(equipmentPosition);

                // Scrolling only requests a layout, so the row is looked up 300 ms later; looking
                // it up at once could find no child for that position and report an exception.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View equipmentView = obtainRecyclerViewItem(recyclerView, equipmentPosition);

                        if (equipmentView == null) {
                            presenter.onTutorialException();
                        } else {
                            View buyButton = equipmentView.findViewById(R.id.item_shop_base_tvp_buy_button);

                            View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

                            int arrowWidth = arrow.getWidth();
                            int arrowHeight = arrow.getHeight();

                            int buyButtonWidth = buyButton.getWidth();

                            int[] buyButtonLocation = new int[2];
                            buyButton.getLocationOnScreen(buyButtonLocation);

                            // Centres the arrow over the button, e.g. button at x=100 with width
                            // 80 and an arrow of width 40 gives 100 + 40 - 20 = 120. Integer
                            // division drops the half pixel for odd widths.
                            float x = buyButtonLocation[0] + (buyButtonWidth / 2) - (arrowWidth / 2);
                            arrow.setX(x);

                            // Puts the arrow's bottom edge on the button's top edge.
                            float y = (buyButtonLocation[1] - arrowHeight);
                            arrow.setY(y);

                            presenter.onArrowMovedToEquipment();
                        }
                    }
                }, 300);
            } else {
                presenter.onTutorialException();
            }
        } else {
            presenter.onTutorialException();
        }
    }

    /**
     * Turns an adapter position into a child index by its offset from the first visible position.
     * For example, with first visible 6 and equipment 8, child 2 is returned. The result is null
     * when the row is not attached or the layout manager is not a GridLayoutManager.
     */
    private View obtainRecyclerViewItem(RecyclerView recyclerView, int equipmentPosition) {
        View view = null;

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int numVisibleChildren = layoutManager.getChildCount();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            for (int i = 0; i < numVisibleChildren; i++)
            {
                int positionOfView = firstVisiblePosition + i;

                if (positionOfView == equipmentPosition)
                    return layoutManager.getChildAt(i);
            }
        }

        return view;
    }

    /**
     * Compares the item's cost with the user's coins or cash according to its currency type. For
     * any other type the balance stays 0, so the check passes only when the cost is 0 or less.
     */
    private boolean hasUserEnoughCurrency(ShopItem shopItem) {
        int shopItemCost = shopItem.getValue();
        long userCurrencyAmount = 0;
        CurrencyType currencyType = CurrencyType.getCurrencyType(shopItem.getCurrencyType());

        if (CurrencyType.COINS == currencyType) {
            userCurrencyAmount = UserManager.getInstance().getUser().getCoins();
        } else if (CurrencyType.CASH == currencyType) {
            userCurrencyAmount = UserManager.getInstance().getUser().getCash();
        }

        return userCurrencyAmount >= shopItemCost;
    }

    @Override
    public void configEquipmentButton() {
        Fragment shop = miInterfaz.getFragmentByTag(Shop.class.getName());

        if (shop != null && shop.getView() != null) {
            View shopView = shop.getView();
            RecyclerView recyclerView = (RecyclerView) shopView.findViewById(R.id.shop_rv);
            ShopAdapter shopAdapter = (ShopAdapter) recyclerView.getAdapter();
            int equipmentPosition = shopAdapter.getTutorialEquipmentPosition();
            ShopItem shopItem = shopAdapter.getItem(equipmentPosition);

            // Unlike moveArrowToEquipment, this does no scroll or delay, so the row must already
            // be laid out or onTutorialException is reported.
            if (shopItem != null && hasUserEnoughCurrency(shopItem)) {
                View equipmentView = obtainRecyclerViewItem(recyclerView, equipmentPosition);

                if (equipmentView == null) {
                    presenter.onTutorialException();
                } else {
                    View buyButton = equipmentView.findViewById(R.id.item_shop_base_tvp_buy_button);
                    View touchView = vw.get(R.id.tutorial_employee_touch);

                    // The overlay takes the buy button's bounds, so forwarded touches land where
                    // the user sees the button.
                    resizeTouchViewToViewSize(touchView, buyButton);
                    hookEquipmentButtonListener(touchView, buyButton);
                }
            }
            else {
                presenter.onTutorialException();
            }
        } else {
            presenter.onTutorialException();
        }
    }

    /**
     * Every event on the overlay is passed on unchanged to the buy button. Returning true consumes
     * it, so the overlay keeps receiving the rest of the gesture.
     */
    private void hookEquipmentButtonListener(final View touchView, final View buyButton) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                buyButton.dispatchTouchEvent(motionEvent);

                return true;
            }
        });
    }

    /**
     * Bus handler for the purchase event; it only passes the purchase on to the presenter.
     */
    public void onEvent(OnTutorialEquipmentPurchased onTutorialEquipmentPurchased) {
        presenter.onEquipmentPurchased();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The arrow has to point towards the shop unless the shop selector or the shop itself is
     * already the current screen.
     */
    @Override
    public boolean hasToMoveArrowToShop() {
        Fragment currentFragment = getCurrentNonTutorialFragment();

        return !(currentFragment instanceof ShopSelector) && !(currentFragment instanceof Shop);
    }

    @Override
    public boolean hasToMoveArrowToPowerUps() {
        Fragment currentFragment = getCurrentNonTutorialFragment();

        return !(currentFragment instanceof Shop);
    }

    @Override
    public void moveArrowToPowerUps() {
        Fragment shopSelector = miInterfaz.getFragmentByTag(ShopSelector.class.getName());

        if (shopSelector != null && shopSelector.getView() != null) {
            final View shopSelectorView = shopSelector.getView();

            // Posting defers the lookup until the selector view's queued layout has run, so its
            // list can have children.
            shopSelectorView.post(new Runnable() {
                @Override
                public void run() {
                    if (shopSelectorView == null) {
                        presenter.onTutorialException();
                    } else {
                        RecyclerView shopRecyclerView = (RecyclerView) shopSelectorView.findViewById(R.id.shop_selector_rv);

                        if (shopRecyclerView.getChildCount() == 0) {
                            presenter.onTutorialException();
                        } else {
                            // The first attached child of the selector list is taken as the
                            // power-ups entry; an empty list is reported as an exception above.
                            View powerUpsItem = shopRecyclerView.getChildAt(0);
                            View powerUpButton = powerUpsItem.findViewById(R.id.item_shop_selector_fl);

                            View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

                            int arrowWidth = arrow.getWidth();
                            int arrowHeight = arrow.getHeight();

                            int[] powerUpButtonLocation = new int[2];
                            powerUpButton.getLocationOnScreen(powerUpButtonLocation);

                            // Same centring and above-the-button placement as for the equipment
                            // arrow.
                            float x = powerUpButtonLocation[0] + (powerUpButton.getWidth() / 2) - (arrowWidth / 2);
                            arrow.setX(x);

                            float y = powerUpButtonLocation[1] - arrowHeight;
                            arrow.setY(y);

                            presenter.onArrowMovedToPowerUps();
                        }
                    }
                }
            });
        } else {
            presenter.onTutorialException();
        }
    }

    @Override
    public void configPowerUpsButton() {
        Fragment shopSelector = miInterfaz.getFragmentByTag(ShopSelector.class.getName());

        if (shopSelector != null && shopSelector.getView() != null) {
            View shopSelectorView = shopSelector.getView();
            RecyclerView shopRecyclerView = (RecyclerView) shopSelectorView.findViewById(R.id.shop_selector_rv);

            if (shopRecyclerView.getChildCount() == 0) {
                presenter.onTutorialException();
            } else {
                View powerUpsItem = shopRecyclerView.getChildAt(0);
                View powerUpButton = powerUpsItem.findViewById(R.id.item_shop_selector_fl);

                View touchView = vw.get(R.id.tutorial_employee_touch);

                resizeTouchViewToViewSize(touchView, powerUpButton);
                hookPowerUpsButtonListener(touchView, powerUpButton);
            }
        } else {
            presenter.onTutorialException();
        }
    }

    private void hookPowerUpsButtonListener(final View touchView, final View powerUpButton) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event is forwarded, and the button's return value says whether it handled
                // it. On ACTION_UP the local touch point is shifted by the overlay's left and top
                // into the parent coordinates of touchRect. Example: an overlay at left 50, top
                // 200, 100x40, released at (30,10) gives (80,210), which is inside, so a click is
                // reported. Releasing at x=-5 gives 45, which is outside, so nothing is reported.
                boolean hasBeenTouched = powerUpButton.dispatchTouchEvent(motionEvent);

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Rect touchRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        boolean hasBeenTouchedInside = touchRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY());

                        if (hasBeenTouchedInside)
                            presenter.onPowerUpsButtonClick(hasBeenTouched);
                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void closeShopFragment() {
        // Only acts when the Shop fragment is present. Removing it and showing the selector happen
        // in one transaction, so both changes take effect together.
        Fragment shop = miInterfaz.getFragmentByTag(Shop.class.getName());

        if (shop != null) {
            Fragment shopSelector = miInterfaz.getFragmentByTag(ShopSelector.class.getName());
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.remove(shop);
            fragmentTransaction.show(shopSelector);
            // commit schedules the transaction instead of running it at once, so the shop is still
            // attached right after this returns.
            fragmentTransaction.commit();
        }
    }
}
