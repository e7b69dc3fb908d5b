/*
 * Plain mutable holder for one tournament pack: its id, a request cost and an access cost, its
 * DailyTasks, a task count and a list of friend ids. Every field starts at 0 or null until it is
 * set. The setters store values and list references as given, with no checks.
 */
package com.fennenex.view.unlocktournaments.model;

import com.fennenex.controllers.dailytasks.DailyTasks;

import java.util.List;

public class TournamentPack {

    private int id;
    private int requestCost;
    private int accessCost;
    private DailyTasks tasks;
    /**
     * Stored apart from tasks, so nothing here keeps it in step with the DailyTasks content.
     */
    private int tasksNumber;
    private List<String> friendsIdsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRequestCost() {
        return requestCost;
    }

    public void setRequestCost(int requestCost) {
        this.requestCost = requestCost;
    }

    public int getAccessCost() {
        return accessCost;
    }

    public void setAccessCost(int accessCost) {
        this.accessCost = accessCost;
    }

    public DailyTasks getTasks() {
        return tasks;
    }

    public void setTasks(DailyTasks tasks) {
        this.tasks = tasks;
    }

    public int getTasksNumber() {
        return tasksNumber;
    }

    public void setTasksNumber(int tasksNumber) {
        this.tasksNumber = tasksNumber;
    }

    public List<String> getFriendsIdsList() {
        return friendsIdsList;
    }

    public void setFriendsIdsList(List<String> friendsIdsList) {
        this.friendsIdsList = friendsIdsList;
    }
}
