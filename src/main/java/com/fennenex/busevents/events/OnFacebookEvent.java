package com.fennenex.busevents.events;

import android.os.Bundle;

public class OnFacebookEvent {
	private String eventName;
	private Bundle eventData;

	public OnFacebookEvent(String eventName, Bundle eventData) {
		this.eventName = eventName;
		this.eventData = eventData;
	}

	public String getEventName() {
		return eventName;
	}

	public Bundle getEventData() {
		return eventData;
	}
}
