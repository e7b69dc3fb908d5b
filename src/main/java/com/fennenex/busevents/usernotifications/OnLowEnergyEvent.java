package com.fennenex.busevents.usernotifications;

public class OnLowEnergyEvent {
}
