/*
 * Drives a two-scene tactic details screen from a ChallengeResult and the cached league tactics.
 * setView must be called before initialize, because it stores the typed view that every other
 * method uses. initialize closes the screen when the cache is empty. Otherwise it fills in texts,
 * then the executive image, the status label and the tactic rows. Later steps come from view
 * callbacks: onTimeToTransition moves to scene B, or closes the screen when the result has no
 * tactics, and onSceneAAnimationEnd pushes each tactic's score to the view.
 */
package com.fennenex.core.league.tacticsdetails.presenter;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.Map;

public class TacticDetailsPresenterImpl extends BasePresenterImpl implements TacticDetailsPresenter {

    // Constants --------------------------------------------------------------------------
    private static final int            EVEN_ROW_BACKGROUND = 0xFF343B3B;
    private static final int            ODD_ROW_BACKGROUND = 0xFF232829;

    // Member Variables -------------------------------------------------------------------
    private ChallengeResult             challengeResult;
    private LeagueTacticsCache          leagueTacticsCache;
    private LeagueTactics               leagueTactics;
    private TacticDetailsView           view;

    /**
     * Read once from the LeaguesInfo singleton in the constructor and then used for the lock check
     * of every tactic row.
     */
    private int                         userDivision;

    // Lifecycle ---------------------------------------------------------------------------

    public TacticDetailsPresenterImpl(ChallengeResult challengeResult,
                                      LeagueTacticsCache leagueTacticsCache) {
        this.challengeResult = challengeResult;
        this.leagueTacticsCache = leagueTacticsCache;

        this.userDivision = LeaguesInfo.getInstance().getUserDivision();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast requires the given view to implement TacticDetailsView; any other view throws
        // ClassCastException here.
        this.view = (TacticDetailsView) view;
    }


    // Implemented methods ------------------------------------------------------------------

    @Override
    public void initialize() {
        leagueTactics = leagueTacticsCache.getLeagueTactics();

        // With no cached tactics there is nothing to show, so the screen closes without loading
        // texts or images.
        if (leagueTactics == null) {
            this.view.closeFragment();
        } else {
            loadTexts();
            loadResources();
        }
    }

    private void loadResources() {
        // These defaults stay in place only if the finger type matches none of the cases below.
        int pose = 1;
        int statusImageResource = 0;

        // The finger type picks both the executive's pose number and the status label drawable.
        // GOOD gives pose 2, NORMAL gives 1 and BAD gives 4.
        switch (challengeResult.getFingerType()) {
            case GOOD:
                pose = 2;
                statusImageResource = R.drawable.etiqueta_victoria;
                break;
            case NORMAL:
                pose = 1;
                statusImageResource = R.drawable.etiqueta_empate;
                break;
            case BAD:
                pose = 4;
                statusImageResource = R.drawable.etiqueta_derrota;
                break;
        }

        // The pose number is passed straight to the executive to get the image URL for that pose.
        String imageUrl = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(pose);

        view.loadSceneAEmployeeImage(imageUrl);
        view.loadStatusImage(statusImageResource);

        // Setup background of tactic rows
        setupTacticsRows();
    }

    private void setupTacticsRows() {
        // Get all OptionTactics in a map
        Map<OptionTacticType, OptionTactic> allOptionsTactic = leagueTactics.getAttackOptions();
        allOptionsTactic.putAll(leagueTactics.getDefenseOptions());

        boolean showOddRow = true;

        // values() follows declaration order, which fixes the order in which rows are shown or
        // hidden and striped.
        OptionTacticType[] tacticTypes = OptionTacticType.values();
        for (OptionTacticType optionTacticType : tacticTypes) {
            // Every tactic type must have an entry in the merged map, since the result is used
            // without a null check.
            OptionTactic optionTactic = allOptionsTactic.get(optionTacticType);

            // The lock check combines the division read in the constructor with the current user's
            // planet id.
            if (optionTactic.isLockedAndUnavailable(userDivision, UserManager.getInstance().getUser().getPlanetId())) {
                view.hideOptionTactic(optionTacticType);
            } else {
                view.showOptionTactic(optionTacticType);

                // Set background
                if (showOddRow) {
                    view.setBackgroundRowColor(optionTacticType, ODD_ROW_BACKGROUND);
                } else {
                    view.setBackgroundRowColor(optionTacticType, EVEN_ROW_BACKGROUND);
                }

                // The toggle runs only for shown rows. If the second of three types is hidden, the
                // first and third get the odd and even colors in turn.
                showOddRow = !showOddRow;
            }
        }
    }

    private void loadScores() {
        // Get all OptionTactics in a map
        Map<OptionTacticType, OptionTactic> allOptionsTactic = leagueTactics.getAttackOptions();
        allOptionsTactic.putAll(leagueTactics.getDefenseOptions());

        OptionTacticType[] tacticTypes = OptionTacticType.values();
        for (OptionTacticType optionTacticType : tacticTypes) {
            // Scores are read from the challenge result's own tactics map, which must hold every
            // tactic type.
            OptionTactic optionTactic = challengeResult.getTactics().get(optionTacticType);
            view.setTacticProgress(optionTacticType, optionTactic.getScore());
        }
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("tactic_details", "title"));

        OptionTacticType[] tacticTypes = OptionTacticType.values();
        for (OptionTacticType optionTacticType : tacticTypes) {
            view.setTacticName(optionTacticType,
                    Lang.get("tactic", String.format("%s_type", optionTacticType.name().toLowerCase())));
        }

        // This stays empty if the finger type matches no case.
        String fingerText = "";
        switch (challengeResult.getFingerType()) {
            case GOOD:
                fingerText = Lang.get("comun", "enhorabuena");
                break;
            case NORMAL:
                fingerText = Lang.get("espia", "report_title_4");
                break;
            case BAD:
                fingerText = Lang.get("alertas", "ups");
                break;
        }

        view.setSceneATitle(fingerText);
        // The description is the challenge result's own text, not a localized key.
        view.setSceneADescription(challengeResult.getFingerText());
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onTimeToTransition() {
        if (challengeResult.hasTactics()) {
            // Scene B is shown before scene A is hidden.
            view.showSceneB();
            view.hideSceneA();
        } else {
            view.closeFragment();
        }
    }

    @Override
    public void onSceneAAnimationEnd() {
        // Scores are sent to the view only after scene A finishes animating, so the progress bars
        // animate after that point.
        loadScores();
    }
}
