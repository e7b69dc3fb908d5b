/*
 * Passive view contract for the name search panel: visibility, availability check and loading,
 * labels, the typed name and keyboard control.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

public interface SearchFilterView {
    void hideView();

    void showView();

    boolean isVisible();

    boolean isViewAvailable();

    void loadView();

    void setSearchButtonText(String text);

    void setClearButtonText(String text);

    void setNameHintText(String text);

    String getPlayerName();

    void clearPlayerName();

    void showKeyboard();

    void hideKeyboard();
}
