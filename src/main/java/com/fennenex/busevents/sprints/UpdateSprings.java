package com.fennenex.busevents.sprints;

public class UpdateSprings {
}
