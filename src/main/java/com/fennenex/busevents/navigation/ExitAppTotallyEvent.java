package com.fennenex.busevents.navigation;

public class ExitAppTotallyEvent {
}
