/*
 * Drives the first reputation screen through two server steps. initialize fills the view's texts,
 * shows loading and requests reputation data; the data callback stores the response and shows
 * either a multi-game picker or a single game. On continue, the chosen game's id goes to
 * SetUserReputation, and its callback passes the stored response on to the second screen. setView
 * must run before initialize, because initialize calls the cast view.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.reputation.interactor.GetReputationData;
import com.fennenex.core.reputation.interactor.SetUserReputation;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.view.FirstReputationScreenView;
import com.fennenex.data.Lang;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.List;

import javax.inject.Inject;

public class FirstReputationScreenPresenterImpl extends BasePresenterImpl implements FirstReputationScreenPresenter,
        GetReputationData.GetReputationDataCallback, SetUserReputation.SetUserReputationCallback {

    private FirstReputationScreenView view;
    private GetReputationData getReputationData;
    private SetUserReputation setUserReputation;
    /**
     * Null until onReputationDataReceived runs, so continue clicks before then are ignored;
     * onUserReputationSet later passes this same response on.
     */
    private GetReputationDataResponse reputationData;

    @Inject
    FirstReputationScreenPresenterImpl(GetReputationData getReputationData, SetUserReputation setUserReputation) {
        this.getReputationData = getReputationData;
        this.setUserReputation = setUserReputation;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Throws ClassCastException if the view is not a FirstReputationScreenView.
        this.view = (FirstReputationScreenView) view;
    }

    @Override
    public void initialize() {
        view.setScreenTitle(Lang.get("reputacion", "reputacion_manager"));
        view.tintScreenTitle();
        view.setSubtitle(Lang.get("reputacion", "elige_juego"));
        view.setContinueButtonText(Lang.get("comun", "continuar"));

        view.showLoading();
        getReputationData.execute(this);
    }

    @Override
    public void onReputationDataReceived(GetReputationDataResponse response) {
        view.hideLoading();
        reputationData = response;

        List<ReputationGame> reputationGames = response.getReputationGames();
        // Several games show the picker and exactly one shows that game. An empty list shows
        // neither, although loading has already been hidden.
        if (reputationGames.size() > 1)
            view.displayMultilicenseVersion(reputationGames);
        else if (reputationGames.size() == 1)
            view.displaySingleLicenseVersion(reputationGames.get(0));
    }

    @Override
    public void onContinueButtonClick() {
        if (reputationData == null)
            return;

        List<ReputationGame> reputationGames = reputationData.getReputationGames();
        // Example: with three games the picker's choice is used, with one game that game, and with
        // none null. A null result, including a null pick, closes the screen without a server
        // call.
        ReputationGame selectedGame = reputationGames.size() > 1 ? view.getMultilicenseSelectedGame()
                : (reputationGames.size() == 1 ? reputationGames.get(0) : null);
        if (selectedGame == null) {
            view.closeReputationScreen();
            return;
        }

        view.showLoading();
        // Loading stays visible until onUserReputationSet hides it.
        setUserReputation.execute(selectedGame.getGameId(), this);
    }

    @Override
    public void onUserReputationSet() {
        view.hideLoading();
        view.moveToSecondReputationScreen(reputationData);
    }
}
