package com.fennenex.busevents.alarm;

public class UpdateCancelAlarm {
	private String notificationId;

	public UpdateCancelAlarm(String notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotificationId() {
		return notificationId;
	}
}
