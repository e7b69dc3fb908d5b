package com.fennenex.busevents.ads;

import com.fennenex.ads.model.AdAction;

public class OnAdAction {
	private AdAction adAction;

	public OnAdAction(AdAction adAction) {
		this.adAction = adAction;
	}

	public AdAction getAdAction() {
		return adAction;
	}
}
