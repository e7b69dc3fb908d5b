package com.fennenex.busevents.usernotifications;

public class OnPlanetUp {
}
