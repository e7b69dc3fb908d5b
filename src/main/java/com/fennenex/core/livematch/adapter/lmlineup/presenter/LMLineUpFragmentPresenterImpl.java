/*
 * Drives a live-match line-up screen. It builds home and away rosters from the match, then pushes
 * both shields, both tactic strings and both usernames to the view once. After that it shows one
 * side's called-up footballers at a time. isHomeSelected is the only field the shown code changes
 * after construction: it starts on the side the current user plays, and the two shield click
 * handlers set it and redraw the line-up. setView must run before initialize or any click, because
 * every load step calls the cast view.
 */
package com.fennenex.core.livematch.adapter.lmlineup.presenter;

import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.Collections;
import java.util.List;

public class LMLineUpFragmentPresenterImpl extends BasePresenterImpl implements LMLineUpFragmentPresenter {

    private LMLineUpFragmentView view;

    private LiveMatch liveMatch;
    private Roster homeRoster, awayRoster;
    private boolean isUserHome, isHomeSelected;

    public LMLineUpFragmentPresenterImpl(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
        this.homeRoster = new Roster(liveMatch.getHomePlayer().getRoster());
        this.awayRoster = new Roster(liveMatch.getAwayPlayer().getRoster());
        // The user counts as home only when their id equals the home player's id; otherwise the
        // away side is treated as theirs and shown first.
        this.isUserHome = UserManager.getInstance().getUser().getId() == liveMatch.getHomePlayer().getId();
        this.isHomeSelected = isUserHome;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LMLineUpFragmentView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();
        loadLineUp();
    }

    private void loadLineUp(){
        List<Footballer> footballers;
        int [] tactic;
        int franchiseId;
        // The chosen side is unfaded and the other faded, so the highlighted shield matches the
        // footballers being listed.
        if(isHomeSelected){
            view.unfadeHomeTeam();
            view.fadeAwayTeam();
            footballers = homeRoster.getFootballersByStatus(StatusType.CALLED_UP);
            tactic = homeRoster.getTactic();
            franchiseId = liveMatch.getHomePlayer().getFranchiseId();
        }else{
            footballers = awayRoster.getFootballersByStatus(StatusType.CALLED_UP);
            view.fadeHomeTeam();
            view.unfadeAwayTeam();
            tactic = awayRoster.getTactic();
            franchiseId = liveMatch.getAwayPlayer().getFranchiseId();
        }

        Collections.sort(footballers,new Functions.PositionComparator());
        view.loadFootballers(franchiseId, footballers);
        // Only the first three tactic entries are used; for {4, 4, 2} this calls loadTactic(4, 4,
        // 2), and loadTexts shows "4-4-2".
        view.loadTactic(tactic[0], tactic[1], tactic[2]);
    }

    private void loadResources(){
        view.loadHomeShield( Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getHomePlayer().getFranchiseId())) );
        view.loadAwayShield( Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getAwayPlayer().getFranchiseId())) );
    }

    private void loadTexts(){
        int [] homeTactic = homeRoster.getTactic();
        int [] awayTactic = awayRoster.getTactic();
        view.setHomeTacticText(String.format("%s-%s-%s", homeTactic[0], homeTactic[1], homeTactic[2]));
        view.setAwayTacticText(String.format("%s-%s-%s", awayTactic[0], awayTactic[1], awayTactic[2]));
        view.setHomeUsername(liveMatch.getHomePlayer().getName());
        view.setAwayUsername(liveMatch.getAwayPlayer().getName());
    }

    @Override
    public void onHomeShieldButtonClick() {
        isHomeSelected = true;
        loadLineUp();
    }

    @Override
    public void onAwayShieldButtonClick() {
        isHomeSelected = false;
        loadLineUp();
    }
}
