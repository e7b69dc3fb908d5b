/*
 * Drives the position filter panel. initialize hides the panel and fills the five button labels
 * from Lang. onSwitchState flips its visibility, and each button click hides the panel and reports
 * the matching PositionType to the view. setView must be called first, because every other method
 * uses the stored view.
 */
package com.fennenex.core.buymarket.customview.positionfilter.presenter;

import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;

public class PositionFilterPresenterImpl implements PositionFilterPresenter {

    private PositionFilterView view;

    @Override
    public void setView(PositionFilterView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        view.hideView();
        loadTexts();
    }

    private void loadTexts() {
        view.setAllText(Lang.get("comun", "todos"));
        view.setGoalkeeperText(Lang.get("comun", "portero"));
        view.setDefenseText(Lang.get("comun", "defensa"));
        view.setMidfielderText(Lang.get("comun", "medio"));
        view.setForwardText(Lang.get("comun", "delantero"));
    }

    @Override
    public void onSwitchState() {
        // The view's own visibility is the state, so the presenter keeps no flag that could fall
        // out of step.
        if (view.isVisible()) {
            view.hideView();
        } else {
            view.showView();
        }
    }

    private void selectPosition(PositionType positionType) {
        // All five click handlers share this path: close the panel first, then hand the chosen
        // PositionType to the view.
        view.hideView();
        view.notifyPositionSelected(positionType);
    }

    @Override
    public void onAllFilterButtonClick() {
        selectPosition(PositionType.ALL);
    }

    @Override
    public void onGoalkeeperFilterButtonClick() {
        selectPosition(PositionType.GOALKEEPER);
    }

    @Override
    public void onDefenseFilterButtonClick() {
        selectPosition(PositionType.DEFENSE);
    }

    @Override
    public void onMidfielderFilterButtonClick() {
        selectPosition(PositionType.MIDFIELDER);
    }

    @Override
    public void onForwardFilterButtonClick() {
        selectPosition(PositionType.FORWARD);
    }
}
