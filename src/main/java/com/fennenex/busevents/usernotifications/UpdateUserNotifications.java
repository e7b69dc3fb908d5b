package com.fennenex.busevents.usernotifications;

import java.util.Calendar;

public class UpdateUserNotifications {
	private String notificationId;
	private Calendar calendar;
	private String description;
	private boolean hasToCancel;

	public UpdateUserNotifications(String notificationId, Calendar calendar, String description) {
		this.notificationId = notificationId;
		this.calendar = calendar;
		this.description = description;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public String getDescription() {
		return description;
	}

	public boolean hasToCancel() {
		return hasToCancel;
	}

	public void setHasToCancel(boolean hasToCancel) {
		this.hasToCancel = hasToCancel;
	}
}
