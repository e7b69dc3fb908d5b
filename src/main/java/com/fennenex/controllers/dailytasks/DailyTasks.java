/*
 * Serializable contract over current and completed daily task lists, a countdown, counts and the
 * next task to collect.
 */
package com.fennenex.controllers.dailytasks;

import java.io.Serializable;
import java.util.List;

public interface DailyTasks extends Serializable {

	List<DailyTask> getCurrents();

	List<DailyTask> getCompleted();

	int getCountdown();

	int getCount();

	boolean hasDailyTasksToCollect();

	DailyTask getDailyTaskToCollect();

	int getTotalTasksCount();
}
