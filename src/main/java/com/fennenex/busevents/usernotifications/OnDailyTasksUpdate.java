package com.fennenex.busevents.usernotifications;

public class OnDailyTasksUpdate {
}
