package com.fennenex.busevents.leagues;

public class OnLiveMatchSeen {
}
