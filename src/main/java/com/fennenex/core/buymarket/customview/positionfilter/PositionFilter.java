/*
 * A full-size overlay holds a row of five position buttons (all, goalkeeper, defense, midfielder,
 * forward) and sends each tap to a PositionFilterPresenterImpl. That presenter drives the view
 * back through the PositionFilterView methods here: visibility, button texts and the selected
 * position. init builds the layout, links the presenter to this view, and then, outside the layout
 * editor, initializes it and hooks the buttons. A chosen position reaches the host only through
 * the callback given to setCallback, and switchState is the public way to ask the presenter to
 * toggle the overlay.
 */
package com.fennenex.core.buymarket.customview.positionfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.customview.positionfilter.presenter.PositionFilterPresenter;
import com.fennenex.core.buymarket.customview.positionfilter.presenter.PositionFilterPresenterImpl;
import com.fennenex.core.buymarket.customview.positionfilter.presenter.PositionFilterView;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

public class PositionFilter extends FrameLayout implements PositionFilterView {

    private static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(R.layout.shop_filter);
    private Views views;
    private PositionFilterPresenter presenter;
    private PositionFilterCallback callback;

    public PositionFilter(Context context) {
        super(context);
        init();
    }

    public PositionFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositionFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflated row is added explicitly by addView below, and the cast on the next line
        // relies on its layout params being FrameLayout params so it can be centred horizontally.
        View view = Layer.inflar(getContext(), R.layout.shop_filter, this, false);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        addView(view);
        // Views is created only after the row has been added, so the id lookups in the hook and
        // setter methods run over a tree that already holds the buttons.
        views = new Views(this);
        // The overlay itself fills its parent in both directions, so the row sits centred across
        // the full width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        // ARGB colour with alpha 0xBB (187 of 255) over black, which dims whatever lies beneath
        // the overlay without hiding it.
        setBackgroundColor(0xBB000000);
        // Being clickable, the dimmed backdrop consumes taps instead of letting them reach the
        // views underneath.
        setClickable(true);
        presenter = new PositionFilterPresenterImpl();
        // The presenter gets its view before initialize so that initialize can already call back
        // into this overlay.
        presenter.setView(this);
        // In the layout editor preview, presenter setup and click wiring are skipped and only the
        // static layout is drawn.
        if (!isInEditMode()) {
            presenter.initialize();
            hookListeners();
        }
    }

    /**
     * Each button id is bound to exactly one presenter click method; adding a position means
     * adding both a hook here and a text setter below.
     */
    private void hookListeners() {
        hookAllFilterListener();
        hookGoalkeeperFilterListener();
        hookDefenseFilterListener();
        hookMidfielderFilterListener();
        hookForwardFilterListener();
    }

    private void hookForwardFilterListener() {
        views.get(R.id.shop_tv_filter_fw).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForwardFilterButtonClick();
            }
        });
    }

    private void hookDefenseFilterListener() {
        views.get(R.id.shop_tv_filter_df).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDefenseFilterButtonClick();
            }
        });
    }

    private void hookMidfielderFilterListener() {
        views.get(R.id.shop_tv_filter_md).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMidfielderFilterButtonClick();
            }
        });
    }

    private void hookGoalkeeperFilterListener() {
        views.get(R.id.shop_tv_filter_gk).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGoalkeeperFilterButtonClick();
            }
        });
    }

    private void hookAllFilterListener() {
        views.get(R.id.shop_tv_filter_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAllFilterButtonClick();
            }
        });
    }

    @Override
    public void hideView() {
        setVisibility(GONE);
    }

    /**
     * Toggling is delegated entirely, so the presenter decides whether showView or hideView gets
     * called.
     */
    public void switchState() {
        presenter.onSwitchState();
    }

    @Override
    public void showView() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setAllText(String text) {
        ((TextView) views.get(R.id.shop_tv_filter_all)).setText(text);
    }

    @Override
    public void setGoalkeeperText(String text) {
        ((TextView) views.get(R.id.shop_tv_filter_gk)).setText(text);
    }

    @Override
    public void setDefenseText(String text) {
        ((TextView) views.get(R.id.shop_tv_filter_df)).setText(text);
    }

    @Override
    public void setMidfielderText(String text) {
        ((TextView) views.get(R.id.shop_tv_filter_md)).setText(text);
    }

    @Override
    public void setForwardText(String text) {
        ((TextView) views.get(R.id.shop_tv_filter_fw)).setText(text);
    }

    @Override
    public void notifyPositionSelected(PositionType position) {
        // With no callback registered, the selected position is dropped silently.
        if (callback != null) {
            callback.onPositionSelected(position);
        }
    }

    public void setCallback(PositionFilterCallback callback) {
        this.callback = callback;
    }

    public interface PositionFilterCallback {
        void onPositionSelected(PositionType position);
    }
}
