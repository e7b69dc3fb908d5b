/*
 * Keeps the last two pressed states of a touch sequence, so callers can tell whether the state
 * just changed and what it currently is.
 */
package com.fennenex.view.button;

import java.util.ArrayList;
import java.util.List;

public class LastStates {
    private List<Boolean> lastStates = new ArrayList();

    public LastStates() {
    }

    /**
     * Dropping the oldest entry keeps at most two.
     */
    public void add(boolean isPressed) {
        lastStates.add(isPressed);
        if (lastStates.size() > 2) {
            lastStates.remove(0);
        }
    }

    /**
     * With fewer than two entries it reports a change; [true, true] gives false and [true, false]
     * gives true.
     */
    public boolean hasToInvalidate() {
        boolean result = true;
        if (lastStates.size() == 2) {
            boolean firstState = lastStates.get(0).booleanValue();
            boolean secondState = lastStates.get(1).booleanValue();
            result = firstState != secondState;
        }
        return result;
    }

    public boolean isPressed() {
        // An empty history counts as not pressed.
        return lastStates.size() == 0 ? false : lastStates.get(lastStates.size() - 1).booleanValue();
    }
}
