/*
 * Presenter for the fantasy points screen, with a callback that closes a layout by id.
 */
package com.fennenex.view.fantasypoints.presenter;

public interface FantasyPointsPresenter {
    void setView(FantasyPointsView view);

    void initialize();

    void onCloseClicked();

    interface FantasyPointsCallback {
        void close(int safeIdLayout);
    }
}
