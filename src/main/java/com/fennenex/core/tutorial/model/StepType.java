/*
 * Maps step type numbers 0, 1 and 2 to MESSAGE, ACTION and REWARD; getStepType returns MESSAGE for
 * any other number, such as 3 or -1.
 */
package com.fennenex.core.tutorial.model;

public enum StepType {
    MESSAGE(0),
    ACTION(1),
    REWARD(2);

    private final int value;

    StepType(int value) {
        this.value = value;
    }

    public static StepType getStepType(int type) {
        return (MESSAGE.value == type) ? MESSAGE :
                (ACTION.value == type) ? ACTION :
                        (REWARD.value == type) ? REWARD :
                                MESSAGE;
    }

    public int getValue() {
        return value;
    }
}
