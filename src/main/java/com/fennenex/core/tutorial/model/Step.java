/*
 * Holds one tutorial step parsed from a JSON object: a face number, a step type, its text and a
 * tabbar value, plus the index supplied by the caller. Sequence passes the step's position in the
 * JSON steps array as that index.
 */
package com.fennenex.core.tutorial.model;

import com.fennenex.data.Data;

import org.json.JSONObject;

public class Step {

    private int index;
    private int employeeFace;
    private StepType type;
    private String text;
    private int tabbar;

    public Step(int index, JSONObject jStep) {
        this.index = index;
        parseStep(jStep);
    }

    public int getIndex() {
        return index;
    }

    public int getEmployeeFace() {
        return employeeFace;
    }

    public StepType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * The text can be replaced after parsing, which overrides the value read from JSON.
     */
    public void setText(String text) { this.text = text; }

    public int getTabbar() { return tabbar; }

    // PRIVATE

    private void parseStep(JSONObject jStep) {
        employeeFace = Data.getInstance(jStep).getInt("face").toInt();
        int rawType = Data.getInstance(jStep).getInt("type").toInt();
        // Any unknown type number becomes MESSAGE.
        type = StepType.getStepType(rawType);
        text = Data.getInstance(jStep).getString("text").toString();
        tabbar = Data.getInstance(jStep).getInt("tabbar").toInt();
    }
}
