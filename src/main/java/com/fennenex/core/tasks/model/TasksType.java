/*
 * Task kinds that the tasks view takes when loading its current or completed lists.
 */
package com.fennenex.core.tasks.model;

public enum TasksType {
    DAILY,
    TOURNAMENT
}
