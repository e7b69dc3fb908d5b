/*
 * Holds a snapshot of daily tasks read from a JSON object through DailyTasksParser: the tasks
 * still in progress, the completed ones, and a renewal countdown. newInstance fills the lists and
 * stamps the snapshot time, and getCountdown later subtracts the wall-clock time elapsed since
 * then, so the countdown goes down without reparsing.
 */
package com.fennenex.controllers.dailytasks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DailyTasksImpl implements DailyTasks, Serializable {

	private static final long serialVersionUID = 1941340252468320985L;

	/**
	 * Reference time for the countdown; newInstance sets it again after parsing so parse time is
	 * not counted as elapsed.
	 */
	private long lastUpdate = System.currentTimeMillis();
	
	/**
	 * Segundos que quedan para que se renueven las misiones diarias
	 */
	private int countdown = 0;
	
	/**
	 * Lista de misiones diarias
	 */
	private List<DailyTask> currents = new ArrayList<DailyTask>();
	
	/**
	 * Lista de misiones diarias completadas (aunque pueden no estar recogidas).
	 */
	private List<DailyTask> completed = new ArrayList<DailyTask>();
	
	public static DailyTasks newInstance(JSONObject jDailyTasks) {
		DailyTasksParser parser = new DailyTasksParser(jDailyTasks);

		DailyTasksImpl dailyTasksImpl = new DailyTasksImpl();
		dailyTasksImpl.countdown = parser.obtainCountdown();
		dailyTasksImpl.currents = parser.obtainCurrents();
		dailyTasksImpl.completed = parser.obtainCompleted();
		dailyTasksImpl.lastUpdate = System.currentTimeMillis();
		
		return dailyTasksImpl;
	}
	
	public List<DailyTask> getCurrents() {
		return currents;
	}

	public List<DailyTask> getCompleted() {
		return completed;
	}

	public int getCountdown() {
		// Integer division truncates: with countdown 3600 and a snapshot taken 90.7 s ago, elapsed
		// is 90 and the result is 3510; past the countdown the value is clamped to 0 below.
		int elapsed = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
		int restingTime = countdown - elapsed;
		
		if(restingTime<0) restingTime = 0;
		
		return restingTime;
	}

	public int getCount() {
		return currents.size();
	}

	public boolean hasDailyTasksToCollect() {
		if(completed != null) {
			for(DailyTask dailyTask : completed) {
				if(!dailyTask.hasBeenCollected()) return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first completed task not yet collected, in list order, or null when every
	 * completed task has been collected.
	 */
	public DailyTask getDailyTaskToCollect() {
		for(DailyTask dailyTask : completed) {
			if(!dailyTask.hasBeenCollected()) return dailyTask;
		}
		return null;
	}

	public int getTotalTasksCount() {
		return currents.size() + completed.size();
	}

	
	
	
}
