/*
 * Drives the live-match summary screen. On initialize it either locks the panel or fills the view
 * with images, tactic status, texts, stats and a goal timeline built from the LiveMatch passed in.
 * The panel stays locked during a pre-match or prime-time phase unless the stored "seen" marker
 * matches this match's round and id. setView must run before initialize, since every step calls
 * the view. onLiveMatchSeen re-runs initialize so the lock check is repeated.
 */
package com.fennenex.core.livematch.adapter.lmsummary.presenter;

import android.preference.PreferenceManager;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.core.livematch.model.GoalData;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LMSummaryFragmentPresenterImpl extends BasePresenterImpl implements LMSummaryPresenter {

    private LMSummaryView view;
    private LiveMatch liveMatch;

    public LMSummaryFragmentPresenterImpl(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Keeps a typed reference for the summary-specific calls. The cast fails unless the view
        // implements LMSummaryView.
        this.view = (LMSummaryView) view;
    }

    @Override
    public void initialize() {
        if (isSummaryLocked()) {
            view.setLockedText(Lang.get("league", "unavailable_content"));
            view.lockPanel();
        } else {
            view.unlockPanel();
            loadResources();
            loadTexts();
        }
    }

    /**
     * The summary is locked only when the user has not seen this match and the league is in a
     * pre-match or prime-time phase. Outside those phases it is always shown.
     */
    private boolean isSummaryLocked() {
        return ((!hasUserSeenTheMatch()) && (LeaguesInfo.getInstance().isPreMatch() ||
                LeaguesInfo.getInstance().isPrimeTime()));
    }

    /**
     * Reads a "round#matchId" value from the default shared preferences. For example, "12#abc"
     * counts as seen only when the current round is 12 and the match id is abc. A missing value,
     * or one that does not split into exactly two parts, counts as not seen.
     */
    private boolean hasUserSeenTheMatch() {
        boolean hasSeen = false;
        String roundAndMatchSaved = PreferenceManager
                .getDefaultSharedPreferences(view.getCustomContext())
                .getString(LiveMatch.ARG_LIVE_MATCH_SEEN, "");
        String[] arrayRoundAndMatchSaved = roundAndMatchSaved.split("#");
        // Verify if the array it has all the elements
        if (arrayRoundAndMatchSaved.length == 2){
            int roundSaved = Integer.parseInt(arrayRoundAndMatchSaved[0]);
            String matchIdSaved = arrayRoundAndMatchSaved[1];
            hasSeen = roundSaved == liveMatch.getCurrentRound() && matchIdSaved.equals(liveMatch.getMatchId());
        }
        return hasSeen;
    }

    private void loadResources() {

        // Header image load
        String imgName;
        int franchiseId = UserManager.getInstance().getUser().getFranchiseId();//tu id de franquicia
        // Ids above 10000 share one header image, so an id of 10500 loads the file numbered 10000.
        franchiseId = (franchiseId > 10000) ? 10000 : franchiseId;
        imgName = String.format("personalizada.bg_fichaequipo_%s.jpg", franchiseId);
        imgName = Config.cdn.getUrl(imgName);
        view.loadHeaderImage(imgName);

        // Shield load
        imgName = Functions.getTeamImgName(liveMatch.getHomePlayer().getFranchiseId());
        imgName = Config.cdn.getUrl(imgName);
        view.loadHomeShield(imgName);
        imgName = Functions.getTeamImgName(liveMatch.getAwayPlayer().getFranchiseId());
        imgName = Config.cdn.getUrl(imgName);
        view.loadAwayShield(imgName);

        int tacticImgResId;
        // Maps the finger type to a result label drawable. Any other value, or no value, sends 0
        // to the view.
        switch (liveMatch.getFingerType()) {
            case BAD:
                tacticImgResId = R.drawable.etiqueta_derrota;
                break;
            case NORMAL:
                tacticImgResId = R.drawable.etiqueta_empate;
                break;
            case GOOD:
                tacticImgResId = R.drawable.etiqueta_victoria;
                break;
            default:
                tacticImgResId = 0;
                break;
        }

        view.loadTacticImageStatus(tacticImgResId);
    }

    private void loadTexts() {
        String text;

        // VS
        text = "VS";
        view.setVersusText(text);

        text = Lang.get("comun", "tactica");
        view.setTacticText(text);

        text = Lang.get("tactic_details", "title");
        view.setSeeTacticDetailsButtonText(text);

        text = Lang.get("puntos", "ptos_estadisticas");
        view.setStatsText(text);

        // Team names
        view.setHomeUsernameText(liveMatch.getHomePlayer().getName());
        view.setAwayUsernameText(liveMatch.getAwayPlayer().getName());

        // Team value
        text = String.format(Locale.getDefault(), "%d",
                liveMatch.getHomePlayer().getTeamValue());
        view.setHomeTeamValue(text);
        text = String.format(Locale.getDefault(), "%d",
                liveMatch.getAwayPlayer().getTeamValue());
        view.setAwayTeamValue(text);

        view.setHomeGoal(String.format("%s", liveMatch.getHomePlayer().getGoals()));
        view.setAwayGoal(String.format("%s", liveMatch.getAwayPlayer().getGoals()));

        view.setTacticDescriptionText(liveMatch.getFingerText());

        // Stats are passed to the view unchanged.
        view.refreshStats(liveMatch.getStats());

        loadGoals();
    }

    private void loadGoals() {

        // Builds the goal timeline by replaying goals in list order with running scores, so each
        // entry records the score right after that goal. For example, home, away, home gives 1-0,
        // 1-1, 2-1. The order returned by getGoals therefore decides the scores shown.
        List<GoalInfo> goalInfoList = new ArrayList<>();
        String text;
        int homeScore = 0;
        int awayScore = 0;
        Roster homeRoster = new Roster(liveMatch.getHomePlayer().getRoster());
        Roster awayRoster = new Roster(liveMatch.getAwayPlayer().getRoster());
        GoalInfo goalInfo;
        for (GoalData goal : liveMatch.getGoals()) {
            goalInfo = new GoalInfo();
            // Only the exact string "local" marks a home goal. Any other value, including
            // different casing, is treated as away.
            boolean isHomeGoal = goal.getIsHome().equals("local");
            goalInfo.setIsHomeGoal(isHomeGoal);
            if (isHomeGoal) {
                ++homeScore;
                goalInfo.setHomeScore(homeScore);
                goalInfo.setAwayScore(awayScore);
                // Home text reads minute then scorer, and away text reads scorer then minute,
                // matching the row holder's left-aligned home text and right-aligned away text.
                text = String.format("%s' %s", goal.getMinute(),
                        homeRoster.getFootballerById(goal.getFootballerId()).getName());
            } else {
                goalInfo.setHomeScore(homeScore);
                ++awayScore;
                goalInfo.setAwayScore(awayScore);
                text = String.format("%s %s'", awayRoster.getFootballerById(goal.getFootballerId())
                                .getName(), goal.getMinute());
            }
            goalInfo.setMessage(text);
            goalInfoList.add(goalInfo);
        }
        view.refreshGoals(goalInfoList);
    }

    @Override
    public void onSeeTacticsDetailsButtonClick() {
        // Hands the whole LiveMatch to the view to open the tactic details.
        view.launchTacticDetails(liveMatch);
    }

    @Override
    public void onLiveMatchSeen() {
        // Repeats the full lock check, and if the panel is unlocked, reloads every image, text,
        // stat and goal.
        initialize();
    }
}
