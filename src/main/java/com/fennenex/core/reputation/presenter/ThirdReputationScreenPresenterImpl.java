/*
 * Sets up the final reputation screen. After setView stores the cast view, initialize sets the
 * ball's continue label and the reward description, then posts the ball animation. It keeps no
 * other state and handles no clicks.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.view.ThirdReputationScreenView;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import javax.inject.Inject;

public class ThirdReputationScreenPresenterImpl extends BasePresenterImpl implements ThirdReputationScreenPresenter {

    private ThirdReputationScreenView view;

    @Inject
    ThirdReputationScreenPresenterImpl() {
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (ThirdReputationScreenView) view;
    }

    @Override
    public void initialize() {
        view.setBallText(Lang.get("comun", "continuar"));
        view.setRewardDescription(Lang.get("reputacion", "disfruta_premios"));
        view.postBallAnimation();
    }
}
