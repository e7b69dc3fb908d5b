package com.fennenex.busevents.thirdparties;

import java.util.Map;

public class OnAppsFlyerEvent {
	private String eventName;
	private Map<String, Object> eventData;

	public OnAppsFlyerEvent(String eventName, Map<String, Object> eventData) {
		this.eventName = eventName;
		this.eventData = eventData;
	}

	public String getEventName() {
		return eventName;
	}

	public Map<String, Object> getEventData() {
		return eventData;
	}
}
