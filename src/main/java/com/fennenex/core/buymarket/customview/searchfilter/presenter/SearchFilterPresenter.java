/*
 * Presenter contract for the player name search panel, with search, clear and toggle actions and a
 * callback.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

public interface SearchFilterPresenter {
    void setView(SearchFilterView view);

    void initialize();

    void onSwitchState();

    void onSearchButtonClick();

    void setCallback(SearchFilterCallback callback);

    void onClearButtonClick();
}
