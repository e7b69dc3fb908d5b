package com.fennenex.busevents.teamfile;

public class UpdateTeamFileCash {
}
