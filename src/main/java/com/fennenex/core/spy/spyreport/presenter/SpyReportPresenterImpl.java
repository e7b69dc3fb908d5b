/*
 * Drives the spy report screen. It fills a two-page view from a SpyData report and the next league
 * match, then lets the user pay to unlock one tactic option at a time. initialize() first copies
 * round, division, side and next match from the LeaguesInfo singleton into fields. Then it selects
 * page 0 and runs refreshUI(), which pushes every text, image, lock state and the unlock button
 * from the current spyData. The league fields must be set before refreshUI(), because most loaders
 * read them. An unlock click runs UnlockCriteria with this presenter as callback. On success the
 * new SpyData replaces the old one and the whole UI is rebuilt, while timer ticks hide the unlock
 * button once the league countdown drops below a threshold.
 */
package com.fennenex.core.spy.spyreport.presenter;

import android.text.TextUtils;

import com.fennenex.core.R;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.Report;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spyreport.interactor.UnlockCriteria;
import com.fennenex.core.spy.spyreport.interactor.UnlockCriteriaImpl;
import com.fennenex.core.spy.spyreport.model.OptionTacticText;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter that owns all screen state and reads it from fields, not arguments; setView must be
 * called before initialize because every loader writes straight to view.
 */
public class SpyReportPresenterImpl extends BasePresenterImpl implements SpyReportPresenter, UnlockCriteria.Callback {

    /**
     * ARGB colour passed to each of the ten tint calls in loadResourcesSheetB, so all tactic icons
     * on the second sheet share one tint.
     */
    private static final int DRAWABLE_TINT_COLOR = 0xffa78d5d;

    /**
     * Typed copy of the view set in setView; it stays null until then, and any loader called
     * earlier would throw NullPointerException.
     */
    private SpyReportView view;
    private UnlockCriteria unlockCriteria;
    private MainThread mainThread;

    /**
     * Current report; replaced wholesale by the unlock response, after which refreshUI re-reads
     * everything from it.
     */
    private SpyData spyData;
    /**
     * Read once in the constructor from the logged-in user and paired with userDivision in every
     * isLockedAndUnavailable check.
     */
    private int planetId;
    /**
     * Round, division, match, side and opponent franchise below are filled only by loadLeagueInfo
     * and are not refreshed after an unlock.
     */
    private int round;
    private int userDivision;
    private LeagueMatch leagueMatch;
    private boolean isLocalUser; // false == away user
    private int opponentFranchiseId;
    /**
     * Threshold in seconds compared against the league countdown in hasToHideUnlockButton.
     */
    private int secsToHideUnlockButton;
    /**
     * Page shown by the view, set by onSheetSelected; refreshUI starts the arrow animation only
     * while this is 0.
     */
    private int currentPage;

    /**
     * Builds its own unlock interactor over the given cache and its own main-thread poster;
     * UserManager must already hold a user or the planet id lookup fails.
     */
    public SpyReportPresenterImpl(SpyData spyData, SpyDataCache spyDataCache) {
        this.spyData = spyData;
        this.unlockCriteria = new UnlockCriteriaImpl(spyDataCache);
        this.mainThread = new MainThreadImpl();
        this.secsToHideUnlockButton = 5 * 60; // 5 mins
        this.planetId = UserManager.getInstance().getUser().getPlanetId();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // A view that does not implement SpyReportView makes this cast throw ClassCastException.
        this.view = (SpyReportView) view;
    }

    @Override
    public void initialize() {
        // Must run first: refreshUI reads leagueMatch, isLocalUser, round, userDivision and
        // opponentFranchiseId, which are only set here.
        loadLeagueInfo();
        // Sets currentPage to 0 before refreshUI, so the arrow animation check in refreshUI passes
        // on first display.
        onSheetSelected(0);
        refreshUI();
    }

    /**
     * Called on initialize and after every successful unlock; each step re-reads spyData, so a new
     * report updates texts, locks, hidden options and the unlock button together.
     */
    private void refreshUI() {
        loadTexts();
        loadResources();
        loadStatusBarArrow();
        loadFootballers();
        if(currentPage == 0) view.starArrowAnimation();
        hideBlockedTacticOptions();
        // Runs last and ends by calling onTimerUpdate, so a button it has just shown is hidden
        // again at once if the countdown is already under the threshold.
        loadUnlockButton();
    }

    /**
     * Hides each of the ten attack and defense options whose isLockedAndUnavailable is true for
     * this division and planet. Every key must be present in the maps, since a missing one returns
     * null and the call on it throws.
     */
    private void hideBlockedTacticOptions() {
        Map<OptionTacticType, OptionTactic> tacticMap = spyData.getReport().getLeagueTactics().getAttackOptions();
        if(tacticMap.get(OptionTacticType.ATTACK).isLockedAndUnavailable(userDivision, planetId))
            view.hideAttackTypeTacticOption();
        if(tacticMap.get(OptionTacticType.PASS).isLockedAndUnavailable(userDivision, planetId))
            view.hidePassTypeTacticOption();
        if(tacticMap.get(OptionTacticType.COUNTERATTACK).isLockedAndUnavailable(userDivision, planetId))
            view.hideCounterAttackTypeTacticOption();
        if(tacticMap.get(OptionTacticType.STAR).isLockedAndUnavailable(userDivision, planetId))
            view.hideStarTypeTacticOption();
        if(tacticMap.get(OptionTacticType.LINES_DISTANCES).isLockedAndUnavailable(userDivision, planetId))
            view.hideLinesDistancesTypeTacticOption();
        tacticMap = spyData.getReport().getLeagueTactics().getDefenseOptions();
        if(tacticMap.get(OptionTacticType.MARKING).isLockedAndUnavailable(userDivision, planetId))
            view.hideMarkingTypeTacticOption();
        if(tacticMap.get(OptionTacticType.TACKLE).isLockedAndUnavailable(userDivision, planetId))
            view.hideTackleTypeTacticOption();
        if(tacticMap.get(OptionTacticType.OFFSIDE).isLockedAndUnavailable(userDivision, planetId))
            view.hideOffsideTypeTacticOption();
        if(tacticMap.get(OptionTacticType.STAR_DEFENSE).isLockedAndUnavailable(userDivision, planetId))
            view.hideStarDefenseTypeTacticOption();
        if(tacticMap.get(OptionTacticType.PRESSURE).isLockedAndUnavailable(userDivision, planetId))
            view.hidePressureTypeTacticOption();
    }

    /**
     * Picks the one option to offer for unlocking: among the ten, only those that are locked but
     * not unavailable qualify, and the one with the smallest getOrder wins.
     */
    private void loadUnlockButton() {
        // The list order must match the declaration order of OptionTacticType, because a list
        // position is later turned back into an enum constant by index.
        List<OptionTactic> optionTactics = new ArrayList<>();
        Map<OptionTacticType, OptionTactic> tacticMap = spyData.getReport().getLeagueTactics().getAttackOptions();
        optionTactics.add(tacticMap.get(OptionTacticType.ATTACK));
        optionTactics.add(tacticMap.get(OptionTacticType.PASS));
        optionTactics.add(tacticMap.get(OptionTacticType.COUNTERATTACK));
        optionTactics.add(tacticMap.get(OptionTacticType.STAR));
        optionTactics.add(tacticMap.get(OptionTacticType.LINES_DISTANCES));
        tacticMap = spyData.getReport().getLeagueTactics().getDefenseOptions();
        optionTactics.add(tacticMap.get(OptionTacticType.MARKING));
        optionTactics.add(tacticMap.get(OptionTacticType.TACKLE));
        optionTactics.add(tacticMap.get(OptionTacticType.OFFSIDE));
        optionTactics.add(tacticMap.get(OptionTacticType.STAR_DEFENSE));
        optionTactics.add(tacticMap.get(OptionTacticType.PRESSURE));

        // The ATTACK default is never used on its own: it is only read when minOption is non-null,
        // and then it has always been overwritten.
        OptionTactic minOption = null;
        OptionTacticType minOptionType = OptionTacticType.ATTACK;
        int position = 0;
        for(OptionTactic option : optionTactics) {
            // Counted before the test, so position is 1-based and position-1 is the list index,
            // e.g. the third entry, COUNTERATTACK, gives values()[2].
            position++;
            if(!option.isLockedAndUnavailable(userDivision, planetId) && option.isLocked()) {
                if(minOption==null) {
                    minOption = option;
                    minOptionType = OptionTacticType.values()[position-1];
                } else {
                    // The strict comparison keeps the earlier option on a tie, e.g. PASS and
                    // MARKING both at order 4 leave PASS selected.
                    if(minOption.getOrder() > option.getOrder()){
                        minOption = option;
                        minOptionType = OptionTacticType.values()[position-1];
                    }
                }
            }
        }

        // No option is both locked and still available, so there is nothing to offer.
        if(minOption == null) {
            view.hideUnlockButton();
        } else {
            view.showUnlockButton();
            Currency currency = minOption.getCurrency();
            int currencyIconResId;
            String currencyText;
            // COINS gets the coins icon and the "escudos" label; every other currency type falls
            // to the cash icon and label. The amount is grouped by the default-locale
            // NumberFormat, e.g. 1500 becomes "1,500" in an English locale.
            if(CurrencyType.COINS == currency.getCurrencyType()) { // Monedas
                currencyIconResId = R.drawable.icon_coins_header;
                currencyText = String.format("%s %s",
                        NumberFormat.getInstance().format(currency.getAmount()),
                        Lang.get("comun", "escudos"));

            } else { // Cash
                currencyIconResId = R.drawable.icon_cash_header;
                currencyText = String.format("%s %s",
                        NumberFormat.getInstance().format(currency.getAmount()),
                        Lang.get("comun", "cash"));

            }
            // Sends the same text and icon to the view setter that places the button on the chosen
            // option's row.
            switch (minOptionType){
                case ATTACK:
                    view.setUnlockButtonIntoAttack(currencyText, currencyIconResId);
                    break;
                case PASS:
                    view.setUnlockButtonIntoPass(currencyText, currencyIconResId);
                    break;
                case COUNTERATTACK:
                    view.setUnlockButtonIntocounterAttack(currencyText, currencyIconResId);
                    break;
                case STAR:
                    view.setUnlockButtonIntoStar(currencyText, currencyIconResId);
                    break;
                case LINES_DISTANCES:
                    view.setUnlockButtonIntoLinesDistances(currencyText, currencyIconResId);
                    break;
                case MARKING:
                    view.setUnlockButtonIntoMarking(currencyText, currencyIconResId);
                    break;
                case TACKLE:
                    view.setUnlockButtonIntoTackle(currencyText, currencyIconResId);
                    break;
                case OFFSIDE:
                    view.setUnlockButtonIntoOffside(currencyText, currencyIconResId);
                    break;
                case STAR_DEFENSE:
                    view.setUnlockButtonIntoStarDefense(currencyText, currencyIconResId);
                    break;
                case PRESSURE:
                    view.setUnlockButtonIntoPressure(currencyText, currencyIconResId);
                    break;
            }
        }

        // Force timer event to hide unlock buton
        onTimerUpdate();
    }

    /**
     * Slot index i in the view follows the report's footballer order; the opponent franchise id is
     * passed so the view can load the images for that side.
     */
    private void loadFootballers() {
        Report report = spyData.getReport();
        for(int i=0; i < report.getFootballers().size(); i++){
            Footballer footballer = report.getFootballers().get(i);
            view.loadFootballerImage(i, footballer, opponentFranchiseId);
            view.setFootballerName(i, footballer.getName());
            view.setFootballerPositionImage(i, obtainFootballerPositionImage(footballer));
        }
    }

    /**
     * Maps the footballer's position type to its badge; any type other than the four listed falls
     * back to the midfielder badge.
     */
    private int obtainFootballerPositionImage(Footballer footballer) {
        int imageResId;
        switch (footballer.getPositionType()){
            case GOALKEEPER:
                imageResId = R.drawable.position_gk;
                break;
            case DEFENSE:
                imageResId = R.drawable.position_df;
                break;
            case MIDFIELDER:
                imageResId = R.drawable.position_md;
                break;
            case FORWARD:
                imageResId = R.drawable.position_fw;
                break;
            default:
                imageResId = R.drawable.position_md;
        }
        return imageResId;
    }

    /**
     * The bar is drawn from the home side's point of view: a local user sees 100 minus the
     * reported probability. The star goes to whichever side the raw value favours for this user.
     */
    private void loadStatusBarArrow() {
        Report report = spyData.getReport();
        int probability = report.getProbabilityToWin();

        // Taken before the flip below, so it reflects the raw value, and exactly 50 counts as
        // greater.
        boolean greaterProbability = probability >= 50;
        if(isLocalUser) probability = 100-probability;
        view.setStatusBarArrow(probability);

        // Local star when a local user has the raw value of at least 50 or an away user has it
        // under 50. E.g. 70 for a local user draws 30 on the bar and stars the local side; 70 for
        // an away user draws 70 and stars the away side.
        if((isLocalUser && greaterProbability) || (!isLocalUser && !greaterProbability)) {
            view.showLocalStar();
            view.hideAwayStar();
        } else {
            view.hideLocalStar();
            view.showAwayStar();
        }
    }

    /**
     * Copies league state at the moment of the call; the next match must not be null, or the
     * opponent lookup throws.
     */
    private void loadLeagueInfo() {
        round = LeaguesInfo.getInstance().getNextRound();
        userDivision = LeaguesInfo.getInstance().getUserDivision();
        isLocalUser = LeaguesInfo.getInstance().isLocalUser();
        leagueMatch = LeaguesInfo.getInstance().getNextMatch();
        // The opponent is the away user when this user plays at home, otherwise the home user.
        MatchUser opponentUser = isLocalUser ? leagueMatch.getAwayUser() : leagueMatch.getHomeUser();
        opponentFranchiseId = opponentUser.getFranchiseId();
    }

    private void loadTexts() {
        Report report = spyData.getReport();

        // Common views across sheets
        view.setTitleText(Lang.get("espia", "informe_espia"));
        // "$$$" is the placeholder in the localized round text, e.g. round 12 turns "jornada $$$"
        // into "jornada 12".
        String roundText = Lang.get("comun", "jornada_num").replace("$$$", "" + round);
        String divisionText = String.format("%s %s", Lang.get("liga", "division"), userDivision);
        view.setRoundDivisionText(String.format("%s - %s", roundText, divisionText));
        // The timestamp is in seconds; the L suffix forces long arithmetic, so an int seconds
        // value cannot overflow when multiplied to milliseconds.
        Date date = new Date(report.getTimestamp() * 1000L);
        // The quoted 'h' is a literal suffix after the time, and the date uses the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm 'h'", Locale.getDefault());
        view.setDateText(dateFormat.format(date));
        view.setLocalUsername(leagueMatch.getHomeUser().getName());
        view.setAwayUsername(leagueMatch.getAwayUser().getName());
        view.setReportTitleText(report.getTitle());
        view.setReportMessageText(report.getMessage());
        view.setWarningText(Lang.get("espia", "ten_cuidado"));
        view.setLastNoteText(Lang.get("espia", "nota_pie")); // Start on page 0

        // Other views
        loadSheetBTexts();
    }

    /**
     * Fills the second sheet's labels and, for each of the ten options, the selection text that
     * OptionTacticText derives from the option and whether a tactic is selected.
     */
    private void loadSheetBTexts() {
        Report report = spyData.getReport();
        view.setFormationTitleText(Lang.get("spy","opponent_formation"));
        String formationDesc = report.getFormation();
        // Builds e.g. "4-4-2 - " followed by the report's formation description.
        formationDesc += String.format(" - %s", report.getFormationDescription());
        view.setFormationText(formationDesc);
        view.setAttackSectionText(Lang.get("comun", "ataque"));
        view.setTacticText(Lang.get("comun", "tactica"));
        view.setDefenseText(Lang.get("comun", "defensa"));
        view.setAttackTypeText(Lang.get("tactic", "attack_type"));
        view.setPassTypeText(Lang.get("tactic", "pass_type"));
        view.setCounterAttackTypeText(Lang.get("tactic", "counterattack_type"));
        view.setStarTypeText(Lang.get("tactic", "star_type"));
        view.setLinesDistancesTypeText(Lang.get("tactic", "lines_distances_type"));
        view.setMarkingText(Lang.get("tactic", "marking_type"));
        view.setTackleText(Lang.get("tactic", "tackle_type"));
        view.setOffsideText(Lang.get("tactic", "offside_type"));
        view.setStarDefenseText(Lang.get("tactic", "star_defense_type"));
        view.setPressureText(Lang.get("tactic", "pressure_type"));

        // A single helper serves all ten rows and is built from the report's hasSelectedTactic
        // flag, so every row reads the same flag.
        OptionTacticText optionTacticText = new OptionTacticText(report.getLeagueTactics().hasSelectedTactic());
        Map<OptionTacticType, OptionTactic> tacticMap = report.getLeagueTactics().getAttackOptions();
        view.setAttackTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.ATTACK, tacticMap.get(OptionTacticType.ATTACK)));
        view.setPassTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.PASS, tacticMap.get(OptionTacticType.PASS)));
        view.setCounterAttackTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.COUNTERATTACK, tacticMap.get(OptionTacticType.COUNTERATTACK)));
        view.setStarTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.STAR, tacticMap.get(OptionTacticType.STAR)));
        view.setLinesDistancesTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.LINES_DISTANCES, tacticMap.get(OptionTacticType.LINES_DISTANCES)));
        tacticMap = report.getLeagueTactics().getDefenseOptions();
        view.setMarkingTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.MARKING, tacticMap.get(OptionTacticType.MARKING)));
        view.setTackleTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.TACKLE, tacticMap.get(OptionTacticType.TACKLE)));
        view.setOffsideTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.OFFSIDE, tacticMap.get(OptionTacticType.OFFSIDE)));
        view.setStarDefenseTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.STAR_DEFENSE, tacticMap.get(OptionTacticType.STAR_DEFENSE)));
        view.setPressureTypeSelectionText(optionTacticText.getSelectedOptionTacticText(OptionTacticType.PRESSURE, tacticMap.get(OptionTacticType.PRESSURE)));
        view.setUnlockButtonTitleText(Lang.get("subasta", "desbloquear"));
    }

    /**
     * Chooses the gradient and which username gets the personalized colour from the user's side.
     * It loads both shields from the match's home and away franchise ids.
     */
    private void loadResources() {
        loadIconResult();
        // A local user's name is coloured and the right-to-lose gradient is used; an away user
        // gets the right-to-win gradient and the coloured away name.
        if(isLocalUser){
            view.setRightToLoseGradient();
            view.setLocalUsernameColor(Functions.getPersonalizedColor(view.getCustomContext()));
        }else {
            view.setRightToWinGradient();
            view.setAwayUsernameColor(Functions.getPersonalizedColor(view.getCustomContext()));
        }
        // The shield URL comes from the franchise id: Functions builds the image name and
        // Config.cdn turns it into a URL.
        String imgName = Config.cdn.getUrl(Functions.getTeamImgName(leagueMatch.getHomeUser().getFranchiseId()));
        view.loadLocalShieldImage(imgName);
        imgName = Config.cdn.getUrl(Functions.getTeamImgName(leagueMatch.getAwayUser().getFranchiseId()));
        view.loadAwayShieldImage(imgName);

        // Other views
        loadResourcesSheetB();
    }

    private void loadResourcesSheetB(){
        view.tintAttackTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintPassTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintCounterAttackTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintStarTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintLinesDistancesTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintMarkingTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintTackleTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintOffsideTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintStarDefenseTypeDrawable(DRAWABLE_TINT_COLOR);
        view.tintPressureTypeDrawable(DRAWABLE_TINT_COLOR);
        // The field image is chosen from the formation string, with obtainTacticImage handling
        // empty and unknown values.
        view.loadTacticImage(obtainTacticImage(spyData.getReport().getFormation()));
        loadLockImages();
    }

    /**
     * The same padlock icon is used for every locked row.
     */
    private void loadLockImages() {
        int lockImageResDrawable = R.drawable.icon_espia_candado;
        loadLockAttackImages(lockImageResDrawable);
        loadLockDefenseImages(lockImageResDrawable);
    }

    /**
     * Each locked option shows the padlock and each unlocked one has it removed. The explicit
     * remove is what clears the icon on refresh after a successful unlock.
     */
    private void loadLockDefenseImages(int lockImageResDrawable) {
        Map<OptionTacticType, OptionTactic> tacticMap = spyData.getReport().getLeagueTactics().getDefenseOptions();
        if(tacticMap.get(OptionTacticType.MARKING).isLocked())
            view.loadMarkingTypeValueDrawable(lockImageResDrawable);
        else view.removeMarkingTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.TACKLE).isLocked())
            view.loadTackleTypeValueDrawable(lockImageResDrawable);
        else view.removeTackleTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.OFFSIDE).isLocked())
            view.loadOffsideTypeValueDrawable(lockImageResDrawable);
        else view.removeOffsideTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.STAR_DEFENSE).isLocked())
            view.loadStarDefenseTypeValueDrawable(lockImageResDrawable);
        else view.removeStarDefenseTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.PRESSURE).isLocked())
            view.loadPressureTypeValueDrawable(lockImageResDrawable);
        else view.removePressureTypeValueDrawable();
    }

    private void loadLockAttackImages(int lockImageResDrawable) {
        Map<OptionTacticType, OptionTactic> tacticMap = spyData.getReport().getLeagueTactics().getAttackOptions();
        if(tacticMap.get(OptionTacticType.ATTACK).isLocked())
            view.loadAttackTypeValueDrawable(lockImageResDrawable);
        else view.removeAttackTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.PASS).isLocked())
            view.loadPassTypeValueDrawable(lockImageResDrawable);
        else view.removePassTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.COUNTERATTACK).isLocked())
            view.loadCounterAttackTypeValueDrawable(lockImageResDrawable);
        else view.removeCounterAttackTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.STAR).isLocked())
            view.loadStarTypeValueDrawable(lockImageResDrawable);
        else view.removeStarTypeValueDrawable();
        if(tacticMap.get(OptionTacticType.LINES_DISTANCES).isLocked())
            view.loadLinesDistancesTypeValueDrawable(lockImageResDrawable);
        else view.removeLinesDistancesTypeValueDrawable();
    }

    private int obtainTacticImage(String formation) {
        int imageTactic;
        // Checked before the switch because switching on a null String throws; null, empty and
        // unlisted formations all show the 3-4-3 field.
        if(TextUtils.isEmpty(formation)){
            imageTactic = R.drawable.icon_espia_campo_3_4_3;
        }else {
            switch (formation) {
                case "3-4-3":
                    imageTactic = R.drawable.icon_espia_campo_3_4_3;
                    break;
                case "3-5-2":
                    imageTactic = R.drawable.icon_espia_campo_3_5_2;
                    break;
                case "4-3-3":
                    imageTactic = R.drawable.icon_espia_campo_4_3_3;
                    break;
                case "4-4-2":
                    imageTactic = R.drawable.icon_espia_campo_4_4_2;
                    break;
                case "4-5-1":
                    imageTactic = R.drawable.icon_espia_campo_4_5_1;
                    break;
                case "5-3-2":
                    imageTactic = R.drawable.icon_espia_campo_5_3_2;
                    break;
                case "5-4-1":
                    imageTactic = R.drawable.icon_espia_campo_5_4_1;
                    break;
                default:
                    imageTactic = R.drawable.icon_espia_campo_3_4_3;
            }
        }
        return imageTactic;
    }

    /**
     * Groups report statuses into win, draw or lose images; a status outside these seven cases
     * loads no image.
     */
    private void loadIconResult() {
        switch (spyData.getReport().getReportStatus()){
            case FAR_GREATER:
            case VERY_FAVORITE:
                view.loadWinStatusImage();
                break;
            case FAVORITE:
            case BE_CAREFUL:
            case COULD_WIN:
                view.loadDrawStatusImage();
                break;
            case RESIST:
            case COMPLICATED:
                view.loadLoseStatusImage();
                break;
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    /**
     * Page text is 1-based over two pages, e.g. position 1 shows "2/2"; positions other than 0 and
     * 1 only update the page text and currentPage.
     */
    @Override
    public void onSheetSelected(int position) {
        currentPage = position; // Update current page and page text
        view.setPageText(String.format("%s/2", position + 1));

        switch (position){
            case 0:
                view.setLastNoteText(Lang.get("espia", "nota_pie"));
                view.setActivePageIndicator1();
                break;
            case 1:
                view.setLastNoteText(Lang.get("espia", "nota_pie2"));
                view.setActivePageIndicator2();
                break;
        }
    }

    /**
     * Loading stays visible until the interactor calls back. The current spyData is passed along
     * with the type of the row that was tapped.
     */
    @Override
    public void onUnlockButtonClick(OptionTacticType optionTacticType) {
        view.showLoading();
        unlockCriteria.execute(optionTacticType, spyData, this);
    }

    /**
     * Replaces the report with the response and rebuilds the whole screen, so lock icons, hidden
     * options and the next unlock candidate all reflect the new state.
     */
    @Override
    public void onUnlockCriteriaSuccess(SpyData response) {
        view.hideLoading();
        this.spyData = response;
        refreshUI();
    }

    /**
     * Only ever hides the button and never shows it again. The hide is posted through MainThread,
     * so it can be called from a timer thread as well as from loadUnlockButton.
     */
    @Override
    public void onTimerUpdate() {
        if(hasToHideUnlockButton())
            mainThread.post(new Runnable(){
                @Override
                public void run() {
                    view.hideUnlockButton();
                }
            });
    }

    /**
     * Strictly below the threshold: with the 300-second value, a countdown of 299 hides the button
     * and 300 keeps it.
     */
    private boolean hasToHideUnlockButton() {
        int secsCountDown = LeaguesInfo.getInstance().getCountdown();
        return secsCountDown < secsToHideUnlockButton;
    }

}
