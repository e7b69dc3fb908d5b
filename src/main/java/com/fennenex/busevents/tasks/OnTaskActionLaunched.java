package com.fennenex.busevents.tasks;

public class OnTaskActionLaunched {
}
