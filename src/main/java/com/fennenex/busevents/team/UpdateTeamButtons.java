package com.fennenex.busevents.team;

public class UpdateTeamButtons {
}
