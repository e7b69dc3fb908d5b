package com.fennenex.busevents.team;

public class UpdateTeam {
}
