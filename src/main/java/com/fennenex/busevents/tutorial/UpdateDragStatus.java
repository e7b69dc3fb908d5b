package com.fennenex.busevents.tutorial;

public class UpdateDragStatus {
	public int dragAction;

	public UpdateDragStatus(int dragAction) {
		this.dragAction = dragAction;
	}
}
