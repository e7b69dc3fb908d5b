/*
 * Lets the user pick a cash amount with two wheels, one for whole millions and one for hundreds of
 * thousands shown with a "%s00" suffix. setRange builds both adapters and then moves the wheels to
 * a starting offer just above the minimum; the adapters stay null until it has been called. Both
 * wheels report to onChanged, which rebuilds the full amount from the two wheel positions and
 * passes it to the registered callback.
 */
package com.fennenex.core.buymarket.offer.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.wheelpicker.OnWheelChangedListener;
import com.fennenex.view.wheelpicker.WheelView;
import com.fennenex.view.wheelpicker.adapters.NumericWheelAdapter;

public class CashPicker extends FrameLayout implements OnWheelChangedListener {

    private CashPickerCallback callback;

    private WheelView millionsWheel;
    private WheelView thousandsWheel;

    private int minPrize;
    private int maxPrize;

    private NumericWheelAdapter millionsAdapter;
    private NumericWheelAdapter thousandsAdapter;

    public CashPicker(Context context) {
        super(context);
        init();
    }

    public CashPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CashPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated without attaching and then added, so it is a child of this
     * FrameLayout before the wheels are looked up inside it.
     */
    private void init() {
        View view = Layer.inflar(getContext(), R.layout.cash_picker, this, false);
        addView(view);

        Views vw = new Views(this);
        millionsWheel = (WheelView) vw.get(R.id.cash_picker_millions);
        thousandsWheel = (WheelView) vw.get(R.id.cash_picker_thousands);

        configWheel(millionsWheel);
        configWheel(thousandsWheel);
    }

    /**
     * Both wheels share this setup and register this view as their changing listener, which is why
     * onChanged must tell them apart by id.
     */
    private void configWheel(WheelView wheelView) {
        wheelView.setDrawShadows(false);
        wheelView.setVisibleItems(3);
        wheelView.addChangingListener(this);
    }

    public void setRange(int minPrize, int maxPrize) {
        this.minPrize = minPrize;
        this.maxPrize = maxPrize;
        loadAdapters();
        setMinOffer();
    }

    /**
     * Starts one step of 100,000 above the part of minPrize below a million, rounded down to a
     * whole step. For 2,350,000: 350,000 + 100,000 = 450,000, which gives index 4. For 2,950,000
     * the sum is 1,050,000, which gives 10, so the step wraps to 0 and the millions wheel is asked
     * for 2 + 1 = 3. When there is no wrap, the millions wheel is not moved here.
     */
    private void setMinOffer() {
        int thousands = minPrize % 1000000 + 100000;
        final int thousandsIndex;
        boolean hasToIncrementMillions = false;

        if ((thousands / 100000) >= 10) {
            thousandsIndex = 0;
            hasToIncrementMillions = true;
        } else {
            thousandsIndex = thousands / 100000;
        }
        // Queued with post, so the wheel moves in a later turn of the UI thread's message queue
        // rather than inside setRange.
        thousandsWheel.post(new Runnable() {
            @Override
            public void run() {
                thousandsWheel.setCurrentItem(thousandsAdapter.getItemIndex(thousandsIndex), true);
            }
        });
        if (hasToIncrementMillions) {
            final int millionsIndex = (minPrize / 1000000) + 1;
            millionsWheel.post(new Runnable() {
                @Override
                public void run() {
                    millionsWheel.setCurrentItem(millionsAdapter.getItemIndex(millionsIndex), true);
                }
            });

        }
    }

    /**
     * Millions run from minPrize / 1,000,000 to maxPrize / 1,000,000, both truncated, so 2,350,000
     * to 6,000,000 gives 2 to 6. The second wheel always holds the digits 0 to 9.
     */
    private void loadAdapters() {
        int minValue = minPrize / 1000000;
        int maxValue = maxPrize / 1000000;

        millionsAdapter = new NumericWheelAdapter(getContext(), minValue, maxValue);
        configWheelAdapter(millionsAdapter);
        millionsWheel.setViewAdapter(millionsAdapter);

        thousandsAdapter = new NumericWheelAdapter(getContext(), 0, 9, "%s00");
        configWheelAdapter(thousandsAdapter);
        thousandsWheel.setViewAdapter(thousandsAdapter);
    }

    private void configWheelAdapter(NumericWheelAdapter adapter) {
        adapter.setTextColor(Color.WHITE);
        adapter.setTextSize((int) getResources().getDimension(R.dimen._16sp));
    }

    /**
     * Takes newValue for the wheel that moved and the current item of the other wheel. Any wheel
     * whose id is not the millions id is treated as the second wheel. A millions value of 3 with a
     * digit of 4 gives 3,000,000 + 400,000 = 3,400,000. The adapters exist only after setRange, so
     * this relies on setRange having run.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int millions;
        int thousands;

        if (wheel.getId() == R.id.cash_picker_millions) {
            int millionsIndex = newValue;
            millions = millionsAdapter.getItemValue(millionsIndex) * 1000000;

            int thousandsIndex = thousandsWheel.getCurrentItem();
            thousands = thousandsAdapter.getItemValue(thousandsIndex) * 100000;
        } else {
            int millionsIndex = millionsWheel.getCurrentItem();
            millions = millionsAdapter.getItemValue(millionsIndex) * 1000000;

            int thousandsIndex = newValue;
            thousands = thousandsAdapter.getItemValue(thousandsIndex) * 100000;
        }
        // With no callback set, the amount is computed and then dropped.
        if (callback != null) callback.onAmountSelected(millions + thousands);
    }

    public void setCallback(CashPickerCallback callback) {
        this.callback = callback;
    }

    public interface CashPickerCallback {
        void onAmountSelected(int amount);
    }
}
