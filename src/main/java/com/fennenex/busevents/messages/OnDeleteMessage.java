package com.fennenex.busevents.messages;

import com.fennenex.core.messages.model.Message;

public class OnDeleteMessage {
	private Message message;

	public OnDeleteMessage(Message message) {
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
