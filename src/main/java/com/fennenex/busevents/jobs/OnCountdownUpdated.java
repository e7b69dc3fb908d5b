package com.fennenex.busevents.jobs;

public class OnCountdownUpdated {
}
