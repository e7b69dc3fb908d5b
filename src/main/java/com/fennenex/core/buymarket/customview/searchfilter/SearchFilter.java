/*
 * A search panel for player names inflates its content only when first needed. The constructor
 * creates the presenter and calls initialize, which hides the panel; the name field and the search
 * and clear buttons are inflated later, when the presenter calls loadView. The presenter controls
 * visibility and the soft keyboard through the SearchFilterView methods here, and the host's
 * SearchFilterCallback is stored in the presenter, not in this view. The text, name and keyboard
 * methods need the inflated children, and the presenter checks isViewAvailable before it first
 * shows the panel.
 */
package com.fennenex.core.buymarket.customview.searchfilter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterCallback;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterPresenter;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterPresenterImpl;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterView;
import com.fennenex.lib.core.Views;

public class SearchFilter extends FrameLayout implements SearchFilterView {

    private Views views;
    private SearchFilterPresenter presenter;

    public SearchFilter(Context context) {
        super(context);
        init();
    }

    public SearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This Views instance is built over an empty layout; inflateView replaces it once the
        // children exist.
        views = new Views(this);
        presenter = new SearchFilterPresenterImpl();
        presenter.setView(this);
        // The presenter's initialize hides the panel, so it starts GONE and holds no content until
        // first shown.
        presenter.initialize();
    }

    @Override
    public void hideView() {
        setVisibility(GONE);
    }

    public void switchState() {
        presenter.onSwitchState();
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isViewAvailable() {
        // The root id is present only after inflateView has run, which lets the presenter inflate
        // at most once.
        return views.get(R.id.buymarket_search_filter_ll_root) != null;
    }

    @Override
    public void loadView() {
        inflateView();
    }

    private void inflateView() {
        View view = Layer.inflar(getContext(), R.layout.buymarket_search_filter, this, false);
        addView(view);
        // Views is rebuilt after addView so that the listener hooks and setters can find the new
        // children.
        views = new Views(this);
        hookListeners();
    }

    private void hookListeners() {
        hookSearchListener();
        hookCleanListener();
    }

    private void hookCleanListener() {
        views.get(R.id.buymarket_search_filter_bt_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClearButtonClick();
            }
        });
    }

    private void hookSearchListener() {
        views.get(R.id.buymarket_search_filter_bt_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchButtonClick();
            }
        });
    }

    @Override
    public void showView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setSearchButtonText(String text) {
        ((TextView) views.get(R.id.buymarket_search_filter_bt_search)).setText(text);
    }

    @Override
    public void setClearButtonText(String text) {
        ((TextView) views.get(R.id.buymarket_search_filter_bt_clear)).setText(text);
    }

    @Override
    public void setNameHintText(String text) {
        ((EditText) views.get(R.id.buymarket_search_filter_et_name)).setHint(text);
    }

    @Override
    public String getPlayerName() {
        // The raw typed text is returned untrimmed, and an empty field yields an empty string.
        return ((EditText) views.get(R.id.buymarket_search_filter_et_name)).getEditableText().toString();
    }

    /**
     * The callback is stored in the presenter, which decides when the callback receives a name.
     */
    public void setCallback(SearchFilterCallback callback) {
        presenter.setCallback(callback);
    }

    @Override
    public void clearPlayerName() {
        ((EditText) views.get(R.id.buymarket_search_filter_et_name)).setText("");
    }

    @Override
    public void showKeyboard() {
        // Focus moves to the name field first so the soft keyboard opens for it, and the cast
        // requires the hosting context to be an Activity.
        views.get(R.id.buymarket_search_filter_et_name).requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(views.get(R.id.buymarket_search_filter_et_name), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideKeyboard() {
        Activity activity = (Activity) getContext();
        // The keyboard is hidden using the window token of whichever view currently holds focus in
        // the activity; if nothing has focus, nothing is done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
