/*
 * Gson model of league tactics, holding attack and defense option maps keyed by OptionTacticType,
 * a Threshold, and a flag for whether a tactic is selected. Only the flag has a setter; the other
 * fields are filled by deserialization.
 */
package com.fennenex.core.league.league.model;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class LeagueTactics implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson has to turn each JSON key string into an OptionTacticType, so the keys must match how
     * that enum is serialized.
     */
    @SerializedName("attack")
    @Expose
    private Map<OptionTacticType, OptionTactic> attackOptions;
    @SerializedName("defense")
    @Expose
    private Map<OptionTacticType, OptionTactic> defenseOptions;
    @SerializedName("threshold")
    @Expose
    private Threshold threshold;
    @SerializedName("selected_tactic")
    @Expose
    private boolean selectedTactic;

    public Map<OptionTacticType, OptionTactic> getAttackOptions() {
        return attackOptions;
    }

    public Map<OptionTacticType, OptionTactic> getDefenseOptions() {
        return defenseOptions;
    }

    public Threshold getThreshold() {
        return threshold;
    }

    public boolean hasSelectedTactic() {
        return selectedTactic;
    }

    public void setSelectedTactic(boolean selectedTactic) {
        this.selectedTactic = selectedTactic;
    }
}
