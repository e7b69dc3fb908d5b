/*
 * Runs the tactic screen: fills the view with localized texts and the selections stored in a
 * LeagueTactics, locks options the user's division and planet cannot use, and saves edits through
 * SetTactics. isEditing records unsaved changes: any option change sets it and hides the tab bar,
 * while a save result or leaving without saving clears it and shows the tab bar again. Every save
 * is refused with a dialog when the next match is closer than the model's threshold allows. When
 * the first animation ends and the model has no selected tactic, the values on screen are saved
 * automatically. setView must run before initialize, since every step writes to the view.
 */
package com.fennenex.core.league.tactic.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.league.model.Threshold;
import com.fennenex.core.league.tactic.interactor.SetTactics;
import com.fennenex.core.league.tactic.interactor.SetTacticsImpl;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spyreport.model.OptionTacticText;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TacticPresenterImpl extends BasePresenterImpl implements TacticPresenter, SetTactics.Callback
{
    private TacticView view;
    private LeagueTactics leagueTactics;
    private SetTactics setTactics;
    /**
     * Starts false, is set by any option change and is cleared only by unlockExitWithoutSave.
     */
    private boolean isEditing;
    /**
     * Built with true; supplies the localized choice lists for each option type.
     */
    private OptionTacticText optionTacticText;
    private int planetId;

    /**
     * planetId is read once from the current user here, so the lock checks use that value for the
     * presenter's whole life.
     */
    public TacticPresenterImpl(LeagueTactics leagueTactics, LeagueTacticsCache leagueTacticsCache)
    {
        this.leagueTactics = leagueTactics;
        this.setTactics = new SetTacticsImpl(leagueTacticsCache);
        this.optionTacticText = new OptionTacticText(true);
        this.planetId = UserManager.getInstance().getUser().getPlanetId();
    }

    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // The view must also implement TacticView, or the cast throws ClassCastException.
        this.view = (TacticView) view;
    }

    @Override
    public void initialize()
    {
        loadResources();
        loadTexts();
        loadDefaultValues();
    }

    /**
     * Only acts when the model has no selected tactic: it submits what the view currently shows,
     * or shows the can't-save dialog when the match is too close.
     */
    private void saveDefaultTactic()
    {
        if (!leagueTactics.hasSelectedTactic())
        {
            if (canSaveTactic())
            {
                List<Integer> tactics = obtainSelectedTactics();
                // Unlike onSaveButtonClick this does not call showLoading, though the success path
                // still calls hideLoading.
                setTactics.execute(tactics, leagueTactics, this);
            }
            else
            {
                loadCantSaveTacticDialog();
            }
        }
    }

    private void loadResources()
    {
        view.setChooseToggleTabAllCaps();
    }

    private void lockUnavailableOptions()
    {
        lockUnavailableAttackOptions();
        lockUnavailableDefenseOptions();
    }

    private void lockUnavailableDefenseOptions()
    {
        // The division comes from LeaguesInfo at call time; each of the five defense options is
        // locked on its own when its OptionTactic reports locked and unavailable for that division
        // and planetId.
        Map<OptionTacticType, OptionTactic> defenseOptions = leagueTactics.getDefenseOptions();
        int userDivision = LeaguesInfo.getInstance().getUserDivision();

        if (defenseOptions.get(OptionTacticType.MARKING).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockMarkingType();
        }

        if (defenseOptions.get(OptionTacticType.TACKLE).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockTackleType();
        }

        if (defenseOptions.get(OptionTacticType.OFFSIDE).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockOffsideType();
        }

        if (defenseOptions.get(OptionTacticType.STAR_DEFENSE).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockStarDefenseType();
        }

        if (defenseOptions.get(OptionTacticType.PRESSURE).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockPressureType();
        }
    }

    private void lockUnavailableAttackOptions()
    {
        // Same per-option check as for defense, over the five attack options.
        Map<OptionTacticType, OptionTactic> attackOptions = leagueTactics.getAttackOptions();
        int userDivision = LeaguesInfo.getInstance().getUserDivision();

        if (attackOptions.get(OptionTacticType.ATTACK).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockAttackType();
        }

        if (attackOptions.get(OptionTacticType.PASS).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockPassType();
        }

        if (attackOptions.get(OptionTacticType.COUNTERATTACK).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockCounterAttackType();
        }

        if (attackOptions.get(OptionTacticType.STAR).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockStarType();
        }

        if (attackOptions.get(OptionTacticType.LINES_DISTANCES).isLockedAndUnavailable(userDivision, planetId))
        {
            view.lockLinesDistancesType();
        }
    }

    private void loadDefaultValues()
    {
        // Index 0 is the attack tab, matching the order attack then defense given to
        // loadChooseOptionsTexts.
        view.markAsSelectedChooseOptions(0);
        loadDefaultAttackValues();
        loadDefaultDefenseValues();
    }

    private void loadDefaultDefenseValues()
    {
        Map<OptionTacticType, OptionTactic> defenseOptions = leagueTactics.getDefenseOptions();
        // The view position is the model's value minus one: a stored 2 marks position 1, and a
        // stored 0 would give -1.
        view.markAsSelectedMarkingType(defenseOptions.get(OptionTacticType.MARKING).getSelected() - 1);
        view.markAsSelectedTackleType(defenseOptions.get(OptionTacticType.TACKLE).getSelected() - 1);
        view.markAsSelectedOffsideType(defenseOptions.get(OptionTacticType.OFFSIDE).getSelected() - 1);
        view.markAsSelectedStarDefenseType(defenseOptions.get(OptionTacticType.STAR_DEFENSE).getSelected() - 1);
        view.markAsSelectedPressureType(defenseOptions.get(OptionTacticType.PRESSURE).getSelected() - 1);
    }

    private void loadDefaultAttackValues()
    {
        Map<OptionTacticType, OptionTactic> attackOptions = leagueTactics.getAttackOptions();
        view.markAsSelectedAttackType(attackOptions.get(OptionTacticType.ATTACK).getSelected() - 1);
        view.markAsSelectedPassType(attackOptions.get(OptionTacticType.PASS).getSelected() - 1);
        view.markAsSelectedCounterAttackType(attackOptions.get(OptionTacticType.COUNTERATTACK).getSelected() - 1);
        view.markAsSelectedStarType(attackOptions.get(OptionTacticType.STAR).getSelected() - 1);
        view.markAsSelectedLinesDistancesType(attackOptions.get(OptionTacticType.LINES_DISTANCES).getSelected() - 1);
    }

    private void loadTexts()
    {
        view.setSectionTitle(Lang.get("comun", "tactica"));
        int[] tactic = UserManager.getInstance().getUser().getRoster().getTactic();
        // The roster tactic needs at least three entries; {4,4,2} gives 4-4-2, which replaces the
        // $$$ placeholder in the localized text.
        String tacticText = String.format("%s-%s-%s", tactic[0], tactic[1], tactic[2]);
            view.setYourTactic(Lang.get("tactic", "your_tactic").replace("$$$", tacticText));

        List<String> chooseOptionsTexts = new ArrayList<>();
        chooseOptionsTexts.add(Lang.get("comun", "ataque"));
        chooseOptionsTexts.add(Lang.get("comun", "defensa"));
        view.loadChooseOptionsTexts(chooseOptionsTexts, 0);

        loadAttackTexts();
        loadDefenseTexts();
        view.setSaveButtonText(Lang.get("comun", "guardar"));
    }

    private void loadDefenseTexts()
    {
        Map<OptionTacticType, OptionTactic> defenseOptions = leagueTactics.getDefenseOptions();

        view.setMarkingTypeText(Lang.get("tactic", "marking_type"));
        List<String> markingTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.MARKING);
        // The second argument is the minimum division from the model for that option, passed
        // alongside its localized choices.
        view.loadMarkingTypeTexts(markingTypeTexts, defenseOptions.get(OptionTacticType.MARKING).getMinDivisionToUnlock());

        view.setTackleTypeText(Lang.get("tactic", "tackle_type"));
        List<String> tackleTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.TACKLE);
        view.loadTackleTypeTexts(tackleTypeTexts, defenseOptions.get(OptionTacticType.TACKLE).getMinDivisionToUnlock());

        view.setOffsideTypeText(Lang.get("tactic", "offside_type"));
        List<String> offsideTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.OFFSIDE);
        view.loadOffsideTypeTexts(offsideTypeTexts, defenseOptions.get(OptionTacticType.OFFSIDE).getMinDivisionToUnlock());

        view.setStarDefenseTypeText(Lang.get("tactic", "star_defense_type"));
        List<String> starDefenseTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.STAR_DEFENSE);
        view.loadStarDefenseTypeTexts(starDefenseTypeTexts, defenseOptions.get(OptionTacticType.STAR_DEFENSE).getMinDivisionToUnlock());

        view.setPressureTypeText(Lang.get("tactic", "pressure_type"));
        List<String> pressureTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.PRESSURE);
        view.loadPressureTypeTexts(pressureTexts, defenseOptions.get(OptionTacticType.PRESSURE).getMinDivisionToUnlock());
    }

    private void loadAttackTexts()
    {
        Map<OptionTacticType, OptionTactic> attackOptions = leagueTactics.getAttackOptions();

        view.setAttackTypeText(Lang.get("tactic", "attack_type"));
        List<String> attackTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.ATTACK);
        // Attack options get the same text and minimum division pairing as the defense ones.
        view.loadAttackTypeTexts(attackTypeTexts, attackOptions.get(OptionTacticType.ATTACK).getMinDivisionToUnlock());

        view.setPassTypeText(Lang.get("tactic", "pass_type"));
        List<String> passTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.PASS);
        view.loadPassTypeTexts(passTypeTexts, attackOptions.get(OptionTacticType.PASS).getMinDivisionToUnlock());

        view.setCounterAttackTypeText(Lang.get("tactic", "counterattack_type"));
        List<String> counterattackTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.COUNTERATTACK);
        view.loadCounterAttackTypeTexts(counterattackTypeTexts, attackOptions.get(OptionTacticType.COUNTERATTACK).getMinDivisionToUnlock());

        view.setStarTypeText(Lang.get("tactic", "star_type"));
        List<String> starTypeTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.STAR);
        view.loadStarTypeTexts(starTypeTexts, attackOptions.get(OptionTacticType.STAR).getMinDivisionToUnlock());

        view.setLinesDistancesTypeText(Lang.get("tactic", "lines_distances_type"));
        List<String> linesDistancesTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.LINES_DISTANCES);
        view.loadLinesDistancesTypeTexts(linesDistancesTexts, attackOptions.get(OptionTacticType.LINES_DISTANCES).getMinDivisionToUnlock());
    }

    @Override
    public void onChooseMarkAsSelected(int position)
    {
        int activeBackgroundColor;
        // Position 0 shows attack; any other position shows defense.
        if (position == 0)
        {
            // ARGB 0xFF44B880
            activeBackgroundColor = -12273536;
            view.showAttackLayer();
            view.hideDefenseLayer();
        }
        else
        {
            view.hideAttackLayer();
            view.showDefenseLayer();
            // ARGB 0xFFC8273C
            activeBackgroundColor = -3659972;
        }
        view.setChooseToggleTabActiveBackgroundColor(activeBackgroundColor);
        view.scrollToTop();
    }

    @Override
    public void onSaveButtonClick()
    {
        // The threshold check runs even with no edits; without edits no request is sent and the
        // success path runs directly, so the saved dialog still appears.
        if (canSaveTactic())
        {
            if (isEditing)
            {
                view.showLoading();
                List<Integer> tactics = obtainSelectedTactics();
                setTactics.execute(tactics, leagueTactics, this);
            }
            else
            {
                // null is enough because onSetTacticsSuccess ignores its argument.
                onSetTacticsSuccess(null);
            }
        }
        else
        {
            loadCantSaveTacticDialog();
        }
    }

    private void loadCantSaveTacticDialog()
    {
        String title = Lang.get("comun", "lo_sentimos");
        String message = Lang.get("tactic", "cant_change");
        String acceptButton = Lang.get("comun", "btn_aceptar");
        // The executive's image for pose 3 accompanies the refusal text; when no tactic is
        // selected yet, this dialog can also come from saveDefaultTactic without a button press.
        String employeeImageUrl = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(3);
        view.showCantSaveTacticDialog(title, message, acceptButton, employeeImageUrl);
    }

    /**
     * True while the time now is at or before the next match minus the threshold. Example:
     * countdown 3600 s and threshold 600 s give a limit 3000 s ahead, so saving is allowed;
     * countdown 500 s with the same threshold gives a limit 100 s in the past, so it is refused. A
     * zero or negative countdown with a positive threshold always refuses.
     */
    private boolean canSaveTactic()
    {
        Threshold threshold = leagueTactics.getThreshold();
        int secsToNextMatch = LeaguesInfo.getInstance().getCountdown();
        Calendar nextMatchCalendar = Calendar.getInstance();
        nextMatchCalendar.add(Calendar.SECOND, secsToNextMatch);

        long currentTime = System.currentTimeMillis();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(nextMatchCalendar.getTime());
        minCalendar.add(Calendar.SECOND, -threshold.getMinSecondsToChangeTactic());

        return currentTime <= minCalendar.getTimeInMillis();
    }

    /**
     * The order must match the indices SetTacticsImpl.updateLeagueTactics reads, 0 to 4 attack and
     * 5 to 9 defense; adding at the next index on a growing list simply appends.
     */
    private List<Integer> obtainSelectedTactics()
    {
        List<Integer> tactics = new ArrayList<>();
        tactics.add(0, view.obtainAttackTypeValue());
        tactics.add(1, view.obtainPassTypeValue());
        tactics.add(2, view.obtainCounterAttackTypeValue());
        tactics.add(3, view.obtainStarTypeValue());
        tactics.add(4, view.obtainLinesDistancesTypeValue());
        tactics.add(5, view.obtainMarkingTypeValue());
        tactics.add(6, view.obtainTackleTypeValue());
        tactics.add(7, view.obtainOffsideTypeValue());
        tactics.add(8, view.obtainStarDefenseTypeValue());
        tactics.add(9, view.obtainPressureTypeValue());
        return tactics;
    }

    /**
     * Reached from SetTacticsImpl through mainThread and directly from onSaveButtonClick with
     * null; the argument is not used, since the presenter keeps its own model, which the
     * interactor already updated.
     */
    @Override
    public void onSetTacticsSuccess(LeagueTactics leagueTactics)
    {
        view.hideLoading();
        unlockExitWithoutSave();
        cancelNotifications();
        showTacticSavedDialog();
    }

    private void cancelNotifications()
    {
        // Two user notifications, keyed by 11 and 12 joined to the user id with #, are cancelled
        // through the event bus; a user id of 42 gives keys 11#42 and 12#42.
        String key = String.format("%s#%s",11, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(key, null, "");
        updateUserNotifications.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications);

        String key2 = String.format("%s#%s",12, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications updateUserNotifications2 = new UpdateUserNotifications(key2, null, "");
        updateUserNotifications2.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications2);

        // The flag has_user_selected_tactic is written with apply, which saves asynchronously;
        // view.getCustomContext must still return a context here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_user_selected_tactic", true);
        editor.apply();
    }

    private void showTacticSavedDialog()
    {
        String title = Lang.get("comun", "enhorabuena");
        String message = Lang.get("tactic", "tactic_changed");
        String acceptButtonText = Lang.get("comun", "btn_aceptar");
        // Same dialog shape as the can't-save one, with pose 1 instead of 3.
        String employeeImageUrl = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(1);
        view.showTacticSavedDialog(title, message, acceptButtonText, employeeImageUrl);
    }

    /**
     * All ten selection handlers ignore the position and only mark the screen as edited; the
     * chosen values are read from the view at save time.
     */
    @Override
    public void onMarkAsSelectedAttackType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedPassType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedCounterAttackType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedStarType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedLinesDistancesType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedMarkingType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedTackleType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedOffsideType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedStarDefenseType(int position)
    {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedPressureType(int position)
    {
        lockExitWithoutSave();
    }

    /**
     * Hiding the tab bar while edits are pending leaves back as the way out, which onFMBackPressed
     * intercepts.
     */
    private void lockExitWithoutSave()
    {
        isEditing = true;
        view.hideTabbar();
    }

    private void unlockExitWithoutSave()
    {
        // Called after a save result and when leaving without saving; clearing isEditing makes
        // onFMBackPressed return false again.
        isEditing = false;
        view.showTabbar();
    }

    @Override
    public boolean onFMBackPressed()
    {
        // Returns isEditing: true whenever edits are pending, even if the view reports no dialog
        // is needed, and false otherwise.
        if (isEditing)
        {
            if (view.hasToShowConfirmSaveTacticDialog())
            {
                String title = Lang.get("alertas", "espera");
                String message = Lang.get("tactic", "tactics_not_saved");
                String acceptButtonText = Lang.get("comun", "guardar");
                String cancelButtonText = Lang.get("comun", "salir");
                view.showConfirmSaveTacticDialog(title, message, acceptButtonText, cancelButtonText);
            }
        }

        return isEditing;
    }

    @Override
    public void onConfirmSaveTacticDialogAcceptButtonClick()
    {
        // Accepting reuses the full save path, so the threshold check and can't-save dialog still
        // apply.
        onSaveButtonClick();
    }

    @Override
    public void onConfirmSaveTacticDialogCancelButtonClick()
    {
        // isEditing is cleared and the tab bar shown before closing, so the unsaved edits are
        // dropped and the model keeps its old selections.
        unlockExitWithoutSave();
        view.closeFragment();
    }

    @Override
    public void onFirstAnimationEnd()
    {
        // Locking runs at the start of the first animation and the automatic save at its end.
        saveDefaultTactic();
    }

    @Override
    public void onFirstAnimationStart()
    {
        lockUnavailableOptions();
    }
}
