/*
 * This presenter keeps its SearchFilter view and an optional callback. It toggles the panel,
 * inflating it and loading localised texts the first time it is shown. On search or clear it
 * reports the typed name, or an empty string, to the callback before hiding the keyboard and the
 * panel. setView must be called before initialize and every other method, because they all use the
 * view.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

import com.fennenex.data.Lang;

public class SearchFilterPresenterImpl implements SearchFilterPresenter {

    private SearchFilterView view;
    private SearchFilterCallback callback;

    @Override
    public void setView(SearchFilterView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        view.hideView();
    }

    @Override
    public void onSwitchState() {
        // Hiding also closes the keyboard, and showing opens it on the name field.
        if (view.isVisible()) {
            view.hideView();
            view.hideKeyboard();
        } else {
            // Inflation and text loading happen only on the first show; later shows reuse the
            // loaded view and keep whatever name was typed.
            if (!view.isViewAvailable()) {
                view.loadView();
                loadTexts();
            }
            view.showView();
            view.showKeyboard();
        }
    }

    private void loadTexts() {
        view.setSearchButtonText(Lang.get("comun", "buscar"));
        view.setClearButtonText(Lang.get("comun", "limpiar"));
        view.setNameHintText(Lang.get("vender_jugador", "nombre_jugador_buscar"));
    }

    @Override
    public void onSearchButtonClick() {
        String playerName = view.getPlayerName();
        if (callback != null) {
            callback.onSearchPlayerName(playerName);
        }
        view.hideKeyboard();
        view.hideView();
    }

    @Override
    public void setCallback(SearchFilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClearButtonClick() {
        view.clearPlayerName();
        if (callback != null) {
            // Clearing reports an empty name, so the host receives the same signal as a search
            // with a blank field.
            callback.onSearchPlayerName("");
        }
        view.hideKeyboard();
        view.hideView();
    }
}
