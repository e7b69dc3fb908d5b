/*
 * Holds one tutorial sequence parsed from JSON: its type, employee type, minimum level, cash,
 * coins, experience and done flag, plus an ordered list of steps walked by a pointer. Callers read
 * getCurrentStep and advance with moveToNextStep, which sets the done flag once the pointer passes
 * the last step. moveToRewardStep jumps to the last REWARD step. getStepsList returns the internal
 * list itself, so a caller's changes to it alter this sequence.
 */
package com.fennenex.core.tutorial.model;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sequence {

    private SequenceType type;
    private int typeEmployee;
    private int minLevel;
    private int cash;
    private int coins;
    private int experience;
    private boolean isDone;

    private List<Step> steps = new ArrayList<>();
    private int stepPointer = 0;

    public Sequence(JSONObject jSequence) {
        parseSequence(jSequence);
    }

    public SequenceType getType() {
        return type;
    }

    public int getTypeEmployee() {
        return typeEmployee;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getCash() {
        return cash;
    }

    public int getCoins() {
        return coins;
    }

    public int getExperience() {
        return experience;
    }

    public boolean isDone() {
        return isDone;
    }

    public Step getCurrentStep() {
        // Throws IndexOutOfBoundsException once the pointer has passed the last step, so callers
        // check hasStep first.
        return steps.get(stepPointer);
    }

    // PRIVATE

    private void parseSequence(JSONObject jSequence) {
        int rawType = Data.getInstance(jSequence).getInt("id").toInt();
        type = SequenceType.getSequenceType(rawType);
        typeEmployee = Data.getInstance(jSequence).getInt("type_employee").toInt();
        minLevel = Data.getInstance(jSequence).getInt("min_level").toInt();
        cash = Data.getInstance(jSequence).getInt("cash").toInt();
        coins = Data.getInstance(jSequence).getInt("coins").toInt();
        experience = Data.getInstance(jSequence).getInt("exp").toInt();
        // Only a value of exactly 1 counts as done; 0, 2 or any other number gives false.
        isDone = (Data.getInstance(jSequence).getInt("done").toInt() == 1);

        addSequeceSteps(jSequence);
    }

    private void addSequeceSteps(JSONObject jSequence) {
        JSONArray jSteps = Data.getInstance(jSequence).getJSONArray("steps").toJSONArray();
        // Each step receives its array index i rather than its list position. With an empty object
        // at index 1, the step stored at list position 1 carries index 2.
        for (int i = 0; i < Data.getInstance(jSteps).toJSONArray().length(); i++) {
            JSONObject jStep = Data.getInstance(jSteps).getJSONObject(i).toJSONObject();
            // Empty objects are skipped instead of being parsed into steps.
            if(jStep.length() != 0) {
                Step step = new Step(i, jStep);
                steps.add(step);
            }
        }
    }

    // PUBLIC

    public void moveToNextStep() {
        stepPointer++;

        // The pointer still moves past the end; once it reaches steps.size(), hasStep is false and
        // the sequence becomes done.
        if (!hasStep())
            isDone = true;
    }

    public boolean hasStep() {
        return hasStep(stepPointer);
    }

    private boolean hasStep(int pointer) {
        boolean hasEnoughSteps = (pointer < steps.size());
        boolean result = false;

        if (hasEnoughSteps) {
            Step currentStep = steps.get(pointer);
            // Parsing never adds null, so this check only matters for entries added through the
            // list that getStepsList exposes.
            result = (currentStep != null);
        }

        return result;
    }

    public boolean hasNextStep() {
        int nextStepPointer = stepPointer + 1;
        return hasStep(nextStepPointer);
    }

    public StepType getNextStepType() {
        // There is no bounds check here, so call this only when hasNextStep is true.
        return steps.get(stepPointer + 1).getType();
    }

    public boolean isEqualsStepTypePreviousAndCurrent() {
        boolean equal = false;
        int previousPointer = stepPointer - 1;

        // Returns false on the first step, where there is no previous step, and once the pointer
        // is past the end.
        if (previousPointer >= 0 && stepPointer < steps.size()) {
            StepType previouseStepType = steps.get(previousPointer).getType();
            StepType currentStepType = getCurrentStep().getType();

            equal = (previouseStepType == currentStepType);
        }

        return equal;
    }

    public void markAsDone() {
        isDone = true;
    }

    public void resetDone() {
        isDone = false;
    }

    public List<Step> getStepsList() {
        return steps;
    }

    public int getStepPointer() {
        return stepPointer;
    }

    public void setStepPointer(int stepPointer) {
        // The pointer is stored without a range check, and an out-of-range value makes
        // getCurrentStep throw.
        this.stepPointer = stepPointer;
    }

    public void moveToRewardStep() {
        int tmpStepPointer = steps.size() - 1;
        boolean found = false;

        // The scan runs backward, so the last REWARD wins: for the types MESSAGE, REWARD, ACTION,
        // REWARD it stops at pointer 3.
        while (tmpStepPointer >= 0 && !found) {
            Step currentStep = steps.get(tmpStepPointer);

            if (StepType.REWARD == currentStep.getType()) {
                found = true;
            } else {
                tmpStepPointer--;
            }
        }

        // With no REWARD step the pointer stays where it was.
        if (tmpStepPointer >= 0)
            stepPointer = tmpStepPointer;
    }
}
