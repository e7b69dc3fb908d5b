package com.fennenex.busevents.tutorial;

public class OnStartHiringEmployee {
}
