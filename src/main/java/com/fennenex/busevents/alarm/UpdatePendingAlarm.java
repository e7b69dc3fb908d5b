package com.fennenex.busevents.alarm;

public class UpdatePendingAlarm {
	private String notificationId;

	public UpdatePendingAlarm(String notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotificationId() {
		return notificationId;
	}
}
