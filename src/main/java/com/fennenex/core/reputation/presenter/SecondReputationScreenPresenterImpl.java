/*
 * Shows the reward summary for the response handed over from the first screen. setReputationData
 * stores the response, then initialize reads its category and prizes, fills the view's texts and
 * starts the progress-mask and star animations. Continue only moves on to the third screen.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.view.SecondReputationScreenView;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

public class SecondReputationScreenPresenterImpl extends BasePresenterImpl implements SecondReputationScreenPresenter {

    private SecondReputationScreenView view;
    private GetReputationDataResponse reputationData;

    @Inject
    SecondReputationScreenPresenterImpl() {
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (SecondReputationScreenView) view;
    }

    @Override
    public void setReputationData(GetReputationDataResponse reputationData) {
        this.reputationData = reputationData;
    }

    @Override
    public void initialize() {
        // Throws NullPointerException if setReputationData was not called first.
        int category = reputationData.getCategory();
        GetReputationDataResponse.Prizes prizes = reputationData.getPrizes();

        view.setScreenTitle(Lang.get("reputacion", "reputacion_manager"));
        view.tintScreenTitle();
        view.setSubtitle(Lang.get("reputacion", "bonus_next_season"));
        view.setContinueButtonText(Lang.get("comun", "continuar"));
        view.setReputationTypeText(getReputationTypeText(category));
        // Each prize line is a plus sign, the formatted amount and a localized unit. The players
        // line instead puts the formatted amount in place of the $$$ placeholder in a localized
        // template.
        view.setCashPrizeText("+" + Functions.formatNumber(prizes.getCash()) + " " + Lang.get("comun", "cash"));
        view.setCoinsPrizeText("+" + Functions.formatNumber(prizes.getCoins()) + " " + Lang.get("comun", "escudos"));
        view.setPlayersPrizeText(Lang.get("reputacion", "bonus_player").replace("$$$", Functions.formatNumber(prizes.getPlayers())));

        // Stars are hidden first, then both animations are posted with the same category.
        view.hideStars();
        view.postProgressMaskAnimation(category);
        view.postStarAnimation(category);
    }

    /**
     * Maps categories 2 to 5 to silver, gold, champion and master texts. Any other value, such as
     * 1, 0 or 9, falls back to bronze; for example, 4 gives the champion text.
     */
    private String getReputationTypeText(int category) {
        switch (category) {
            case 2:
                return Lang.get("reputacion", "silver_medal");
            case 3:
                return Lang.get("reputacion", "gold_medal");
            case 4:
                return Lang.get("reputacion", "champion_medal");
            case 5:
                return Lang.get("reputacion", "master_medal");
            default:
                return Lang.get("reputacion", "bronze_medal");
        }
    }

    @Override
    public void onContinueButtonClick() {
        view.moveToThirdReputationScreen();
    }
}
