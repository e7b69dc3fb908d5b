/*
 * Turns a daily-tasks JSON object into a countdown and two DailyTask lists, reading every value
 * through Data wrappers. obtainCurrents and obtainCompleted walk the "current" and "completed"
 * arrays and hand each element to obtainDailyTask, so both lists are mapped the same way. The
 * parser keeps only the JSON reference, so each call reads the object again and returns a new
 * list.
 */
package com.fennenex.controllers.dailytasks;

import com.fennenex.data.Data;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyTasksParser {
	
	private JSONObject jDailyTasks;
	public DailyTasksParser(JSONObject jDailyTasks) {
		this.jDailyTasks = jDailyTasks;
	}

	public int obtainCountdown() {
		return Data.getInstance(jDailyTasks).getInt("countdown").toInt();
	}

	public List<DailyTask> obtainCurrents() {
		JSONArray jCurrents = Data.getInstance(jDailyTasks).getJSONArray("current").toJSONArray();
		List<DailyTask> currents = new ArrayList<DailyTask>();
		// Tasks are added in array index order, so the list keeps the order sent in the JSON.
		for(int i=0; i<jCurrents.length(); i++){
			JSONObject jDailyTask = Data.getInstance(jCurrents).getJSONObject(i).toJSONObject();
			currents.add(obtainDailyTask(jDailyTask));
		}
		return currents ;
	}
	private DailyTask obtainDailyTask(JSONObject jDailyTask) {
		DailyTask dailyTask = new DailyTask();
		dailyTask.setId(Data.getInstance(jDailyTask).getInt("daily_task_id").toInt());
		dailyTask.setAmount(Data.getInstance(jDailyTask).getInt("amount").toInt());
		dailyTask.setProgress(Data.getInstance(jDailyTask).getInt("progress").toInt());
		dailyTask.setReward(Data.getInstance(jDailyTask).getInt("reward").toInt());
		// false is given as the fallback value for reward_collected, unlike the other fields,
		// which are read without one.
		dailyTask.setCollected(Data.getInstance(jDailyTask).getBoolean("reward_collected", false).toBoolean());
		dailyTask.setDescription(Data.getInstance(jDailyTask).getString("description").toString());
		dailyTask.setTitle(Data.getInstance(jDailyTask).getString("title").toString());
		// The task type comes from the nested "section" object, not from the task itself, and
		// FTBLink.getFTBLink maps that raw int to the link stored on the task.
		int rawType = Data.getInstance(jDailyTask).getJSONObject("section").getInt("type").toInt();
		dailyTask.setFtbLink(FTBLink.getFTBLink(rawType));
		return dailyTask;
	}

	public List<DailyTask> obtainCompleted() {
		JSONArray jCompleted = Data.getInstance(jDailyTasks).getJSONArray("completed").toJSONArray();
		// Same mapping as obtainCurrents, applied to the "completed" array.
		List<DailyTask> currents = new ArrayList<DailyTask>();
		for(int i=0; i<jCompleted.length(); i++){
			JSONObject jDailyTask = Data.getInstance(jCompleted).getJSONObject(i).toJSONObject();
			currents.add(obtainDailyTask(jDailyTask));
		}
		return currents ;
	}
}
