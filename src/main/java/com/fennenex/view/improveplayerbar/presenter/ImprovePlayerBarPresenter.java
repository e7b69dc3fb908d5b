/*
 * Presenter for the bar that shows a footballer being improved. It is wired to a view and a
 * navigator, then told when improving starts and finishes and when accelerate is tapped.
 */
package com.fennenex.view.improveplayerbar.presenter;

import com.fennenex.data.footballer.Footballer;

public interface ImprovePlayerBarPresenter {
    void setView(ImprovePlayerBarView view);

    void setNavigator(ImprovePlayerBarNavigator navigator);

    void initialize();

    void onDestroyView();

    void onImprovingPlayerStarted(Footballer footballer);

    void onImprovingPlayerFinished();

    void onAccelerateClick();
}
