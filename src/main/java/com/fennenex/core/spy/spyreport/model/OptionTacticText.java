/*
 * Builds localized labels for every option tactic type, each keyed by option number, and uses them
 * to describe a tactic. The constructor fills the map once from Lang. getSelectedOptionTacticText
 * turns one tactic's selected option into a label, and getOptionTacticTextsAsLists returns every
 * label for a type in ascending key order. The division and planet used for the lock check are
 * read from the singletons when the instance is created.
 */
package com.fennenex.core.spy.spyreport.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionTacticText
{
    private boolean hasUserSelectedTactic;
    /**
     * Field initializers run before the constructor body, so these values are taken once per
     * instance and later changes in the league or user are not seen.
     */
    private int userDivision = LeaguesInfo.getInstance().getUserDivision();
    private int planetId = UserManager.getInstance().getUser().getPlanetId();
    /**
     * Holds exactly the ten types added in obtainTexts; any other OptionTacticType has no entry
     * here.
     */
    private Map<OptionTacticType, SparseArray<String>> texts;
        
    public OptionTacticText(boolean hasUserSelectedTactic)
    {
        this.hasUserSelectedTactic = hasUserSelectedTactic;
        texts = obtainTexts();
    }

    public String getSelectedOptionTacticText(OptionTacticType optionTacticKey, OptionTactic optionTactic)
    {
        String text;

        // Order matters: the containsKey test lets the branch below call texts.get without getting
        // null for a type that has no labels.
        if (optionTactic.isLockedAndUnavailable(userDivision, planetId) || !texts.containsKey(optionTacticKey))
        {
            text = "";
        }
        else if (hasUserSelectedTactic)
        {
            SparseArray<String> optionTacticText = texts.get(optionTacticKey);
            // SparseArray.get returns null for a key it lacks; for example a selected value of 0
            // or 4 for ATTACK finds no label and is turned into "" below.
            text = optionTacticText.get(optionTactic.getSelected());

            if (TextUtils.isEmpty(text))
                text = "";
        }
        else
        {
            // Reached only when no tactic has been chosen: a locked option shows nothing and an
            // unlocked one shows the "no tactic" placeholder.
            if (optionTactic.isLocked())
                text = "";
            else
                text = Lang.get("tactic", "no_tactic");
        }

        return text;
    }

    /**
     * The type must be one of the ten keys filled in obtainTexts, because texts.get returns null
     * otherwise and size() is then called on it.
     */
    public List<String> getOptionTacticTextsAsLists(OptionTacticType optionTacticKey)
    {
        SparseArray<String> optionTacticText = texts.get(optionTacticKey);
        List<String> optionTacticTexts = new ArrayList<>();

        // SparseArray keeps its keys sorted, so index 0 holds option 1; for PASS the list is
        // short, long, then mixed.
        for (int i = 0; i < optionTacticText.size(); i++)
        {
            int key = optionTacticText.keyAt(i);
            String text = optionTacticText.get(key);
            optionTacticTexts.add(text);
        }

        return optionTacticTexts;
    }

    private Map<OptionTacticType, SparseArray<String>> obtainTexts()
    {
        Map<OptionTacticType, SparseArray<String>> tmp = new HashMap<>();
        tmp.put(OptionTacticType.ATTACK, obtainAttackTexts());
        tmp.put(OptionTacticType.PASS, obtainPassTexts());
        tmp.put(OptionTacticType.COUNTERATTACK, obtainCounterAttackTexts());
        tmp.put(OptionTacticType.STAR, obtainStarTexts());
        tmp.put(OptionTacticType.LINES_DISTANCES, obtainLinesDistancesTexts());
        tmp.put(OptionTacticType.MARKING, obtainMarkingTexts());
        tmp.put(OptionTacticType.TACKLE, obtainTackleTexts());
        tmp.put(OptionTacticType.OFFSIDE, obtainOffsideTexts());
        tmp.put(OptionTacticType.STAR_DEFENSE, obtainStarDefenseTexts());
        tmp.put(OptionTacticType.PRESSURE, obtainPressureTexts());
        return tmp;
    }

    private SparseArray<String> obtainPressureTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        // Keys are the option numbers that OptionTactic.getSelected is looked up with; a selected
        // value of 2 here gives the normal pressure label.
        options.put(1, Lang.get("tactic", "pressure_type_high"));
        options.put(2, Lang.get("tactic", "pressure_type_normal"));
        options.put(3, Lang.get("tactic", "pressure_type_wait"));
        return options;
    }

    private SparseArray<String> obtainStarDefenseTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        // Two-option types use key 1 for the "si" entry and key 2 for the "no" entry; the same
        // pattern repeats for offside, star and counterattack.
        options.put(1, Lang.get("comun", "si"));
        options.put(2, Lang.get("comun", "no"));
        return options;
    }

    private SparseArray<String> obtainOffsideTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        options.put(1, Lang.get("comun", "si"));
        options.put(2, Lang.get("comun", "no"));
        return options;
    }

    private SparseArray<String> obtainTackleTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        // The order differs from marking and lines distances: here key 3, not 2, holds the normal
        // label.
        options.put(1, Lang.get("tactic", "tackle_type_hard"));
        options.put(2, Lang.get("tactic", "tackle_type_soft"));
        options.put(3, Lang.get("tactic", "tackle_type_normal"));
        return options;
    }

    private SparseArray<String> obtainMarkingTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        options.put(1, Lang.get("tactic", "marking_type_zonal"));
        options.put(2, Lang.get("tactic", "marking_type_individual"));
        options.put(3, Lang.get("tactic", "marking_type_normal"));
        return options;
    }

    private SparseArray<String> obtainLinesDistancesTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        options.put(1, Lang.get("tactic", "lines_distances_type_wide"));
        options.put(2, Lang.get("tactic", "lines_distances_type_normal"));
        options.put(3, Lang.get("tactic", "lines_distances_type_narrow"));
        return options;
    }

    private SparseArray<String> obtainStarTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        options.put(1, Lang.get("comun", "si"));
        options.put(2, Lang.get("comun", "no"));
        return options;
    }

    private SparseArray<String> obtainCounterAttackTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        options.put(1, Lang.get("comun", "si"));
        options.put(2, Lang.get("comun", "no"));
        return options;
    }

    private SparseArray<String> obtainPassTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        options.put(1, Lang.get("tactic", "pass_type_shorts"));
        options.put(2, Lang.get("tactic", "pass_type_larges"));
        options.put(3, Lang.get("tactic", "pass_type_mixed"));
        return options;
    }

    private SparseArray<String> obtainAttackTexts()
    {
        SparseArray<String> options = new SparseArray<>();
        // Key 3 gives the balanced attack label; any selected value outside 1 to 3 yields an empty
        // string in getSelectedOptionTacticText.
        options.put(1, Lang.get("tactic", "attack_type_sides"));
        options.put(2, Lang.get("tactic", "attack_type_center"));
        options.put(3, Lang.get("tactic", "attack_type_balanced"));
        return options;
    }
}
