/*
 * Presenter for the league round screen; when a last-match result arrives, it hides loading and
 * passes the League object to the view to open the challenge result.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.data.Data;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public class LeagueRoundPresenterImpl extends BasePresenterImpl implements LeagueRoundPresenter, GetLastMatch.Callback{

    private LeagueRoundView view;
    private GetLastMatch getLastMatch;

    public LeagueRoundPresenterImpl(){
        getLastMatch = new GetLastMatchImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast requires a LeagueRoundView; any other BaseView throws ClassCastException.
        this.view = (LeagueRoundView) view;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onViewLastMatchButtonClick() {
    }

    @Override
    public void onGetLastMatchSuccess(JSONObject jData) {
        view.hideLoading();
        // When the result comes from GetLastMatchImpl, this League entry also carries the
        // current_round and has_been_processed fields added there.
        view.launchChallengeResult(Data.getInstance(jData).getJSONObject("League").toJSONObject());
    }
}
